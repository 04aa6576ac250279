package ru.rt.video.app.analytic.helpers

/**
 * Playback position source; both helpers cast it to BasePlayerGlue to read the position.
 */
interface MediaPlaybackOffsetProvider {

}
