package ru.rt.video.app.analytic.helpers

/**
 * Gives the player's current position for the watching analytics.
 */
interface MediaPlaybackOffsetProvider {

    fun getPlaybackPosition(): Long
}
