/*
 * Replaces the default video renderer list so the first entry is always a
 * FixedMediaCodecVideoRenderer, built with the given device list. When extension renderers are
 * enabled, it also looks up the VP9 extension renderer by reflection and inserts it before or
 * after that renderer. The passed enableDecoderFallback flag is not used. Audio and all other
 * renderer types come from DefaultRenderersFactory unchanged.
 */
package com.quadenex.viewrightplayer2.services.player

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.video.VideoRendererEventListener
import java.lang.reflect.Constructor

class FixedDefaultRenderersFactory(context: Context, val listOfChineseDevices: List<String>) :
    DefaultRenderersFactory(context) {

    override fun buildVideoRenderers(
        context: Context, extensionRendererMode: Int, mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean, eventHandler: Handler,
        eventListener: VideoRendererEventListener, allowedVideoJoiningTimeMs: Long,
        out: ArrayList<Renderer>
    ) {
        // This uses MediaCodecSelector.DEFAULT, whatever selector is passed in.
        out.add(
            FixedMediaCodecVideoRenderer(
                context, MediaCodecSelector.DEFAULT,
                allowedVideoJoiningTimeMs, eventHandler, eventListener,
                DefaultRenderersFactory.MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY, listOfChineseDevices
            )
        )
        // With extensions off, the codec renderer just added is the only video renderer.
        if (extensionRendererMode == DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF) {
            return
        }
        // PREFER puts the extension just before the renderer added above, otherwise it goes at the
        // end; for example, with an empty out list, size 1 gives index 0 for PREFER and 1
        // otherwise.
        val extensionRendererIndex: Int =
            out.size + if (extensionRendererMode == DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER) -1 else 0
        var clazz: Class<*>
        try {
            // The extension is looked up by name, so the app builds and runs without it and the
            // renderer is simply skipped.
            clazz = Class.forName("com.google.android.exoplayer2.ext.vp9.LibvpxVideoRenderer")
            // The constructor signature must match these five parameter types exactly, or
            // getConstructor throws and the error below is raised.
            val constructor: Constructor<*> = clazz.getConstructor(
                java.lang.Boolean.TYPE,
                java.lang.Long.TYPE,
                Handler::class.java,
                VideoRendererEventListener::class.java,
                Integer.TYPE
            )
            val renderer: Renderer = constructor.newInstance(
                true, allowedVideoJoiningTimeMs,
                eventHandler, eventListener,
                DefaultRenderersFactory.MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY
            ) as Renderer
            // Inserting at the computed index sets the renderer's priority relative to the codec
            // renderer.
            out.add(extensionRendererIndex, renderer)
        } catch (e: ClassNotFoundException) {
            // Expected if the app was built without the extension.
        } catch (e: Exception) {
            // The extension is present, but instantiation failed.
            throw RuntimeException("Error instantiating VP9 extension", e)
        }
    }

}
