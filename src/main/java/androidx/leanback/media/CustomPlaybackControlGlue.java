package androidx.leanback.media;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ControlButtonPresenterSelector;
import androidx.leanback.widget.CustomPlaybackControlsRowPresenter;
import androidx.leanback.widget.DisablePlaybackControlsRow;
import androidx.leanback.widget.OnActionClickedListener;
import androidx.leanback.widget.PlayPauseAction;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.PlaybackRowPresenter;
import androidx.leanback.widget.PrimaryButtonPresenterSelector;
import androidx.leanback.widget.RowPresenter;

import java.util.List;

/**
 * Leanback's {@link PlaybackControlGlue} for the app's player: it drives a
 * {@link CustomPlaybackControlsRowPresenter}, keeps the transport actions (skip previous, rewind,
 * play/pause, fast-forward, skip next) in an {@link ArrayObjectAdapter} in that order, and leaves
 * the player to its subclass through {@link #resumePlayback()}, {@link #pausePlayback()},
 * {@link #getCurrentPosition()}, {@link #getMediaDuration()} and {@link #getSupportedActions()}.
 */
public abstract class CustomPlaybackControlGlue extends PlaybackGlue
        implements OnActionClickedListener, View.OnKeyListener {

    private final int[] fastForwardSpeeds;
    private final int[] rewindSpeeds;
    private PlaybackControlsRow controlsRow;
    private CustomPlaybackControlsRowPresenter controlsRowPresenter;
    private PlayPauseAction playPauseAction;
    private DisablePlaybackControlsRow.SkipNextAction skipNextAction;
    private DisablePlaybackControlsRow.SkipPreviousAction skipPreviousAction;
    private DisablePlaybackControlsRow.FastForwardAction fastForwardAction;
    private DisablePlaybackControlsRow.RewindAction rewindAction;
    private int playbackSpeed = PlaybackControlGlue.PLAYBACK_SPEED_NORMAL;
    private boolean fadeWhenPlaying = true;

    /** Set by the subclass (usually in getSupportedActions); they enable the skip buttons. */
    public boolean hasNextEpisode;
    public boolean hasPrevEpisode;
    public boolean hasNextEpg;
    public boolean hasPrevEpg;

    /**
     * @param seekSpeeds the fast-forward and rewind speeds; their count sets the speed labels of
     *                   both actions.
     */
    public CustomPlaybackControlGlue(Context context, int[] seekSpeeds) {
        this(context, seekSpeeds, seekSpeeds);
    }

    public CustomPlaybackControlGlue(Context context, int[] fastForwardSpeeds, int[] rewindSpeeds) {
        super(context);
        if (fastForwardSpeeds.length == 0 || fastForwardSpeeds.length > 5) {
            throw new IllegalStateException("invalid fastForwardSpeeds array size");
        }
        this.fastForwardSpeeds = fastForwardSpeeds;
        if (rewindSpeeds.length == 0 || rewindSpeeds.length > 5) {
            throw new IllegalStateException("invalid rewindSpeeds array size");
        }
        this.rewindSpeeds = rewindSpeeds;
    }

    @Override
    protected void onAttachedToHost(PlaybackGlueHost host) {
        super.onAttachedToHost(host);
        host.setOnKeyInterceptListener(this);
        host.setOnActionClickedListener(this);
        if (getControlsRow() == null || getPlaybackRowPresenter() == null) {
            onCreateControlsRowAndPresenter();
        }
        host.setPlaybackRowPresenter(getPlaybackRowPresenter());
        host.setPlaybackRow(getControlsRow());
    }

    @Override
    protected void onHostStart() {
        enableProgressUpdating(true);
    }

    @Override
    protected void onHostStop() {
        enableProgressUpdating(false);
    }

    @Override
    protected void onDetachedFromHost() {
        enableProgressUpdating(false);
        super.onDetachedFromHost();
    }

    /**
     * Creates the controls row (with this glue as its item) and the row presenter, each only if
     * it is missing.
     */
    protected void onCreateControlsRowAndPresenter() {
        if (getControlsRow() == null) {
            setControlsRow(new PlaybackControlsRow(this));
        }
        if (getPlaybackRowPresenter() == null) {
            AbstractDetailsDescriptionPresenter detailsPresenter = new AbstractDetailsDescriptionPresenter() {
                @Override
                protected void onBindDescription(ViewHolder viewHolder, Object item) {
                    CustomPlaybackControlGlue glue = (CustomPlaybackControlGlue) item;
                    viewHolder.getTitle().setText(glue.getTitle());
                    viewHolder.getSubtitle().setText(glue.getDescription());
                }
            };
            controlsRowPresenter = new CustomPlaybackControlsRowPresenter(detailsPresenter) {
                @Override
                public void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
                    super.onBindRowViewHolder(vh, item);
                    vh.setOnKeyListener(CustomPlaybackControlGlue.this);
                }

                @Override
                public void onUnbindRowViewHolder(RowPresenter.ViewHolder vh) {
                    super.onUnbindRowViewHolder(vh);
                    vh.setOnKeyListener(null);
                }
            };
        }
    }

    public int[] getFastForwardSpeeds() {
        return fastForwardSpeeds;
    }

    public int[] getRewindSpeeds() {
        return rewindSpeeds;
    }

    /** With fading on, the controls overlay hides by itself while playing at normal speed. */
    public void setFadingEnabled(boolean enable) {
        fadeWhenPlaying = enable;
        if (!fadeWhenPlaying && getHost() != null) {
            getHost().setControlsOverlayAutoHideEnabled(false);
        }
    }

    public boolean isFadingEnabled() {
        return fadeWhenPlaying;
    }

    /**
     * Gives the row a primary adapter for the transport actions and an empty secondary adapter,
     * then fills the row.
     */
    public void setControlsRow(PlaybackControlsRow controlsRow) {
        this.controlsRow = controlsRow;
        controlsRow.setPrimaryActionsAdapter(new ArrayObjectAdapter(new PrimaryButtonPresenterSelector()));
        controlsRow.setSecondaryActionsAdapter(new ArrayObjectAdapter(new ControlButtonPresenterSelector()));
        updateControlsRow();
    }

    public PlaybackControlsRow getControlsRow() {
        return controlsRow;
    }

    public CustomPlaybackControlsRowPresenter getControlsRowPresenter() {
        return controlsRowPresenter;
    }

    public PlaybackRowPresenter getPlaybackRowPresenter() {
        return controlsRowPresenter;
    }

    /** Override to start or stop the periodic {@link #updateProgress()} calls. */
    public void enableProgressUpdating(boolean enabled) {
    }

    /** Shows the current position in the row. */
    public void updateProgress() {
        if (controlsRow != null) {
            controlsRow.setCurrentPosition(getCurrentPosition());
        }
    }

    @Override
    public void onActionClicked(Action action) {
        dispatchAction(action, null);
    }

    /**
     * A key that one of the transport actions answers to runs that action on key down; every
     * other key is left to the host.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (controlsRow == null) {
            return false;
        }
        Action action = controlsRow.getActionForKeyCode(controlsRow.getPrimaryActionsAdapter(), keyCode);
        if (action != null && (action == playPauseAction || action == rewindAction
                || action == fastForwardAction || action == skipPreviousAction || action == skipNextAction)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                dispatchAction(action, event);
            }
            return true;
        }
        return false;
    }

    /**
     * Runs a transport action: play/pause toggles between {@link #resumePlayback()} and
     * {@link #pausePlayback()} (a key event may ask for only one of them), skip next and previous
     * go to {@link #next()} and {@link #previous()}. Returns whether the action was handled.
     */
    public boolean dispatchAction(Action action, KeyEvent keyEvent) {
        boolean handled = false;
        if (action == playPauseAction) {
            boolean canPlay = keyEvent == null
                    || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                    || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY;
            boolean canPause = keyEvent == null
                    || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                    || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE;
            if (playbackSpeed != PlaybackControlGlue.PLAYBACK_SPEED_NORMAL) {
                if (canPlay) {
                    play(PlaybackControlGlue.PLAYBACK_SPEED_NORMAL);
                }
            } else if (canPause) {
                pause();
            }
            handled = true;
        } else if (action == skipNextAction) {
            next();
            handled = true;
        } else if (action == skipPreviousAction) {
            previous();
            handled = true;
        }
        return handled;
    }

    /** Starts playback at the given speed through {@link #resumePlayback()}. */
    public void play(int speed) {
        playbackSpeed = speed;
        resumePlayback();
        updatePlaybackState(playbackSpeed);
    }

    @Override
    public final void play() {
        play(PlaybackControlGlue.PLAYBACK_SPEED_NORMAL);
    }

    @Override
    public void pause() {
        playbackSpeed = PlaybackControlGlue.PLAYBACK_SPEED_PAUSED;
        pausePlayback();
        updatePlaybackState(playbackSpeed);
    }

    @Override
    public void next() {
        onPlayNextClicked();
    }

    @Override
    public void previous() {
        invokeSecondaryCallback();
    }

    @Override
    public boolean isPlaying() {
        return playbackSpeed != PlaybackControlGlue.PLAYBACK_SPEED_PAUSED;
    }

    /** Starts or resumes the player. */
    public void resumePlayback() {
    }

    /** Pauses the player. */
    public void pausePlayback() {
    }

    /** Skip next; by default the primary callback. */
    public void onPlayNextClicked() {
        invokePrimaryCallback();
    }

    /** What skip next leads to (the next episode, say). */
    public void invokePrimaryCallback() {
    }

    /** What skip previous leads to. */
    public void invokeSecondaryCallback() {
    }

    public void onStop() {
    }

    /** A hook for the subclass to (re)start its media on a playback state; the glue never calls it. */
    public void onPlaybackStateChanged(int playbackState) {
    }

    /** Refreshes the row once the media is prepared (duration, buttons, play state). */
    public void onMediaPrepared() {
        updateControlsRow();
    }

    /** Back to the start of new media: position and buffer 0, playing at normal speed. */
    public void resetControls() {
        playbackSpeed = PlaybackControlGlue.PLAYBACK_SPEED_NORMAL;
        if (controlsRow != null) {
            controlsRow.setCurrentPosition(0);
            controlsRow.setBufferedPosition(0);
        }
        updateControlsRow();
    }

    /** Whether rewind and fast-forward are enabled. */
    public boolean isSeekEnabled() {
        return true;
    }

    /**
     * The wall-clock time of day (ms) at position 0, or -1 when there is none; the time labels
     * then show plain positions.
     */
    public long getEpgStartTime() {
        return -1L;
    }

    /** The length shown as the row's total time. */
    public int getDuration() {
        return getMediaDuration();
    }

    public CharSequence getTitle() {
        return getTitleText();
    }

    public CharSequence getDescription() {
        return getDescriptionText();
    }

    public CharSequence getTitleText() {
        return "";
    }

    public CharSequence getDescriptionText() {
        return "";
    }

    public boolean isMediaAvailable() {
        return hasChannel();
    }

    public boolean hasChannel() {
        return false;
    }

    public abstract int getMediaDuration();

    public abstract long getSupportedActions();

    public abstract int getCurrentPosition();

    /** The row's metadata and times changed. */
    protected void onMetadataChanged() {
        updateRowMetadata();
    }

    /** The player's state changed: the play/pause button and the progress follow it. */
    protected void onStateChanged() {
        updatePlaybackState(playbackSpeed);
    }

    /** Refreshes the row: metadata and times, the transport buttons and the play state. */
    public void updateControlsRow() {
        updateRowMetadata();
        updateControlButtons();
        updatePlaybackState(playbackSpeed);
    }

    private void updateRowMetadata() {
        if (controlsRow == null) {
            return;
        }
        if (!isMediaAvailable()) {
            controlsRow.setDuration(0);
            controlsRow.setCurrentPosition(0);
        } else {
            controlsRow.setDuration(getDuration());
            controlsRow.setCurrentPosition(getCurrentPosition());
        }
        if (controlsRowPresenter != null) {
            controlsRowPresenter.controlsPresenter.liveOffset = getEpgStartTime();
        }
        if (getHost() != null) {
            getHost().notifyPlaybackRowChanged();
        }
    }

    /**
     * Adds the supported transport actions and removes the others, in the order skip previous,
     * rewind, play/pause, fast-forward, skip next; skip buttons follow the has-next/has-previous
     * flags, rewind and fast-forward follow isSeekEnabled.
     */
    private void updateControlButtons() {
        if (controlsRow == null) {
            return;
        }
        ArrayObjectAdapter adapter = (ArrayObjectAdapter) controlsRow.getPrimaryActionsAdapter();
        long actions = getSupportedActions();
        Context context = getContext();
        skipPreviousAction = (DisablePlaybackControlsRow.SkipPreviousAction) updateAction(adapter, skipPreviousAction, 0,
                (actions & PlaybackControlGlue.ACTION_SKIP_TO_PREVIOUS) != 0
                        ? (skipPreviousAction != null ? skipPreviousAction : new DisablePlaybackControlsRow.SkipPreviousAction(context))
                        : null);
        rewindAction = (DisablePlaybackControlsRow.RewindAction) updateAction(adapter, rewindAction, 1,
                (actions & PlaybackControlGlue.ACTION_REWIND) != 0
                        ? (rewindAction != null ? rewindAction : new DisablePlaybackControlsRow.RewindAction(context, rewindSpeeds.length))
                        : null);
        playPauseAction = (PlayPauseAction) updateAction(adapter, playPauseAction, 2,
                (actions & PlaybackControlGlue.ACTION_PLAY_PAUSE) != 0
                        ? (playPauseAction != null ? playPauseAction : new PlayPauseAction(context, !isSeekEnabled()))
                        : null);
        fastForwardAction = (DisablePlaybackControlsRow.FastForwardAction) updateAction(adapter, fastForwardAction, 3,
                (actions & PlaybackControlGlue.ACTION_FAST_FORWARD) != 0
                        ? (fastForwardAction != null ? fastForwardAction : new DisablePlaybackControlsRow.FastForwardAction(context, fastForwardSpeeds.length))
                        : null);
        skipNextAction = (DisablePlaybackControlsRow.SkipNextAction) updateAction(adapter, skipNextAction, 4,
                (actions & PlaybackControlGlue.ACTION_SKIP_TO_NEXT) != 0
                        ? (skipNextAction != null ? skipNextAction : new DisablePlaybackControlsRow.SkipNextAction(context))
                        : null);

        if (skipPreviousAction != null) {
            skipPreviousAction.setEnabled(hasPrevEpisode || hasPrevEpg);
        }
        if (skipNextAction != null) {
            skipNextAction.setEnabled(hasNextEpisode || hasNextEpg);
        }
        if (rewindAction != null) {
            rewindAction.setEnabled(isSeekEnabled());
        }
        if (fastForwardAction != null) {
            fastForwardAction.setEnabled(isSeekEnabled());
        }
        if (adapter.size() > 0) {
            adapter.notifyArrayItemRangeChanged(0, adapter.size());
        }
    }

    /**
     * Puts {@code wanted} in place of {@code current}: a new action goes after the transport
     * actions ranked before it (rank 0..4 in the row's order), a dropped one is removed. Returns
     * {@code wanted}.
     */
    private Action updateAction(ArrayObjectAdapter adapter, Action current, int rank, Action wanted) {
        if (current != null && wanted == null) {
            adapter.remove(current);
        } else if (wanted != null && adapter.indexOf(wanted) < 0) {
            Action[] order = {skipPreviousAction, rewindAction, playPauseAction, fastForwardAction, skipNextAction};
            int index = 0;
            for (int i = 0; i < rank; i++) {
                if (order[i] != null && adapter.indexOf(order[i]) >= 0) {
                    index = adapter.indexOf(order[i]) + 1;
                }
            }
            adapter.add(index, wanted);
        }
        return wanted;
    }

    /** Shows the play state: the play/pause icon, progress updates and the overlay's auto-hide. */
    private void updatePlaybackState(int speed) {
        if (controlsRow == null) {
            return;
        }
        if (speed == PlaybackControlGlue.PLAYBACK_SPEED_PAUSED) {
            updateProgress();
            enableProgressUpdating(false);
        } else {
            enableProgressUpdating(true);
        }
        if (fadeWhenPlaying && getHost() != null) {
            getHost().setControlsOverlayAutoHideEnabled(speed == PlaybackControlGlue.PLAYBACK_SPEED_NORMAL);
        }
        if (playPauseAction != null) {
            int index = speed == PlaybackControlGlue.PLAYBACK_SPEED_PAUSED
                    ? PlayPauseAction.playIndex : 1;
            if (playPauseAction.getIndex() != index) {
                playPauseAction.setIndex(index);
                ArrayObjectAdapter adapter = (ArrayObjectAdapter) controlsRow.getPrimaryActionsAdapter();
                int position = adapter.indexOf(playPauseAction);
                if (position >= 0) {
                    adapter.notifyArrayItemRangeChanged(position, 1);
                }
            }
        }
        List<PlayerCallback> callbacks = getPlayerCallbacks();
        if (callbacks != null) {
            for (int i = 0, size = callbacks.size(); i < size; i++) {
                callbacks.get(i).onPlayStateChanged(this);
            }
        }
    }
}
