/*
 * Static bodies for ExoTrackSelection's updateSelectedTrack defaults, where the longer overload
 * reduces to the shorter one.
 */
package app.player.selection;

import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import java.util.List;

// Static bodies of the TrackSelection interface default methods.
public final class TrackSelectionDefaults {
    @Deprecated
    public static void $default$updateSelectedTrack(ExoTrackSelection _this, long playbackPositionUs, long bufferedDurationUs, long availableDurationUs) {
        // The four-argument form has no usable default and throws for any input.
        throw new UnsupportedOperationException();
    }

    public static void $default$updateSelectedTrack(ExoTrackSelection _this, long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, MediaChunkIterator[] mediaChunkIterators) {
        // The queue and chunk iterators are dropped before delegating, so this form also ends in
        // UnsupportedOperationException.
        $default$updateSelectedTrack(_this, playbackPositionUs, bufferedDurationUs, availableDurationUs);
    }
}
