package ru.rt.video.app.analytic.helpers

/**
 * Player events the watching analytics listen to.
 */
interface MediaPlaybackAnalyticsListener {
    fun reset()
    fun onStop()
    fun onPlay()
    fun onRewind()
    fun onPause()
}
