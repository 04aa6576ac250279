/*
 * Default bodies for three VideoListener callbacks; each ignores its arguments and returns, so
 * implementers only override the first-frame or size events they need.
 */
package app.player.listener;

import com.google.android.exoplayer2.video.VideoListener;

public final class VideoListenerDefaults {
    public static void $default$onRenderedFirstFrame(VideoListener _this) {}
    public static void $default$onSurfaceSizeChanged(VideoListener _this, int width, int height) {}
    public static void $default$onVideoSizeChanged(VideoListener _this, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}
}
