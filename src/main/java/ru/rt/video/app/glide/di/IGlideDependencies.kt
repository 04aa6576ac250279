/*
 * Declares what the Glide module needs from its host: its preferences.
 */
package ru.rt.video.app.glide.di

import ru.rt.video.app.glide.preference.IGlidePrefs

/**
 * Ожидаемые зависимости модуля.
 */
interface IGlideDependencies {
    fun getGlidePrefs(): IGlidePrefs
}
