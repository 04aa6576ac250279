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

    /**
     * The player glue's names for the same events: a seek step counts as a rewind, and a playback
     * error ends the watching as a stop does.
     */
    fun onSeek() = onRewind()
    fun onPlaybackStarted() = onPlay()
    fun onPlaybackPaused() = onPause()
    fun onPlaybackStopped() = onStop()
    fun onPlaybackError() = onStop()
}
