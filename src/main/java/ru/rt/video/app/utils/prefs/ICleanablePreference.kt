/*
 * Preference able to remove its stored value; EnumPreference clears its key.
 */
package ru.rt.video.app.utils.prefs

interface ICleanablePreference {
    fun clear()
}
