/*
 * Persists an enum under one SharedPreferences key as its ordinal and reads it back with a
 * fallback default, so reordering constants changes which value a stored ordinal means.
 */
package ru.rt.video.app.utils.prefs

import android.annotation.SuppressLint
import android.content.SharedPreferences

import app.util.text.TextBuilder

class EnumPreference(private val preferences: SharedPreferences, private val key: String) : ICleanablePreference {
    fun <T : Enum<T>> getEnum(clazz: Class<T>, defaultValue: T): T {
        // A missing key yields -1, and any ordinal outside 0..size-1 also gives defaultValue; for
        // example, ordinal 3 for a three-constant enum.
        val ordinal = preferences.getInt(key, -1)

        var enumValue: T? = null
        val values = clazz.enumConstants
        if (values != null && ordinal >= 0 && ordinal <= values.size - 1) {
            enumValue = values[ordinal]
        }

        return enumValue ?: defaultValue
    }

    @SuppressLint("ApplySharedPref")
    override fun clear() {
        preferences.edit().remove(key).commit()
    }

    fun <T : Enum<T>> putEnum(value: T) {
        preferences.edit().putInt(key, value.ordinal).apply()
    }

    override fun toString(): String {
        return TextBuilder.newBuilderFrom("ObjectPreference{key='")
                .append(key).append("'")
                .append("}")
                .toString()
    }
}
