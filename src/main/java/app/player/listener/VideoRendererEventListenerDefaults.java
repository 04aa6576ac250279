/*
 * Do-nothing default bodies for every VideoRendererEventListener callback listed here, taking the
 * listener as the first argument in place of the receiver; none reads its arguments, touches the
 * listener or keeps state.
 */
package app.player.listener;

import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoRendererEventListenerDefaults {
    /**
     * Dropped-frame counts and the elapsed time are discarded; nothing is summed across calls.
     */
    public static void $default$onDroppedFrames(VideoRendererEventListener listener, int countDropped, long elapsedMs) {}

    public static void $default$onRenderedFirstFrame(VideoRendererEventListener listener, Surface surface) {}

    /**
     * The decoder name and the two timing values are ignored.
     */
    public static void $default$onVideoDecoderInitialized(VideoRendererEventListener listener, String decoderName, long initializedTimestampMs, long initializationDurationMs) {}

    public static void $default$onVideoDisabled(VideoRendererEventListener listener, DecoderCounters counters) {}

    public static void $default$onVideoEnabled(VideoRendererEventListener listener, DecoderCounters counters) {}

    public static void $default$onVideoInputFormatChanged(VideoRendererEventListener listener, Format format) {}

    public static void $default$onVideoSizeChanged(VideoRendererEventListener listener, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}
}
