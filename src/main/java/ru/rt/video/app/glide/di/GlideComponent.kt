package ru.rt.video.app.glide.di

import ru.rt.video.app.glide.preference.IGlidePrefs

/**
 * Gives the Glide module the settings it reads the image server from.
 */
interface GlideComponent {
    fun getGlidePrefs(): IGlidePrefs
}
