package app.player.selection;

import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.util.List;

// Static bodies of the TrackSelection interface default methods.
public final class TrackSelectionDefaults {
    @Deprecated
    public static void $default$updateSelectedTrack(TrackSelection _this, long playbackPositionUs, long bufferedDurationUs, long availableDurationUs) {
        throw new UnsupportedOperationException();
    }

    public static void $default$updateSelectedTrack(TrackSelection _this, long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, MediaChunkIterator[] mediaChunkIterators) {
        _this.updateSelectedTrack(playbackPositionUs, bufferedDurationUs, availableDurationUs);
    }
}
