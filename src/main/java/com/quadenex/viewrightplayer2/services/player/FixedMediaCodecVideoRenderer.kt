/*
 * Widens ExoPlayer's decision on the set-output-surface workaround. When Build.DEVICE or
 * Build.MODEL equals any entry of listOfChineseDevices, ignoring case, every codec gets the
 * workaround; otherwise the library's own per-codec answer applies. The other constructor
 * arguments go to MediaCodecVideoRenderer unchanged.
 */
package com.quadenex.viewrightplayer2.services.player

import android.content.Context
import android.os.Build
import android.os.Handler
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer
import com.google.android.exoplayer2.video.VideoRendererEventListener

/**
 * A MediaCodecVideoRenderer that also uses the set-output-surface workaround on the devices in
 * listOfChineseDevices, named by Build.DEVICE or Build.MODEL.
 */
class FixedMediaCodecVideoRenderer(
    context: Context,
    mediaCodecSelector: MediaCodecSelector,
    allowedJoiningTimeMs: Long,
    eventHandler: Handler?,
    eventListener: VideoRendererEventListener?,
    maxDroppedFramesToNotify: Int,
    private val listOfChineseDevices: List<String>
) : MediaCodecVideoRenderer(
    context, mediaCodecSelector, allowedJoiningTimeMs, eventHandler, eventListener,
    maxDroppedFramesToNotify
) {

    /**
     * The device check ignores the codec name, and an empty list leaves only the library's answer.
     */
    override fun codecNeedsSetOutputSurfaceWorkaround(name: String): Boolean =
        listOfChineseDevices.any { it.equals(Build.DEVICE, true) || it.equals(Build.MODEL, true) } ||
            super.codecNeedsSetOutputSurfaceWorkaround(name)
}
