/*
 * Lets the TV analytics tell live playback from archive playback.
 */
package ru.rt.video.app.analytic.helpers

interface MediaPlaybackLiveProvider {

    fun isLive(): Boolean
}
