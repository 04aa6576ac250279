/*
 * A FrameLayout that inflates a control layout with a position text, a duration text and a time
 * bar, and keeps them in step with an attached Player. Player events and a self-reposting
 * one-second runnable both feed updateProgressViews, which does work only while the view is
 * visible and attached to a window. Scrubbing updates the position text live and holds off the
 * hide timer. On a scrub stop that isn't canceled, the player seeks to the scrubbed position and
 * the timer restarts. Both runnables are posted on the view's own queue, so every path that stops
 * the view removes both.
 */
package com.quadenex.viewrightplayer2.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Util;
import com.quadenex.viewrightplayer2.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * The player's controls: position, duration and a time bar that seeks when a scrub ends. They
 * hide after showTimeoutMs and follow the player while shown.
 */
public class PlayerControlView extends FrameLayout {

    /**
     * Step for a media fast-forward press: the current position plus 15000 ms is passed to seekTo
     * as is.
     */
    private static final int FAST_FORWARD_MS = 15000;
    /**
     * Step for a rewind press. The result is clamped at 0, so rewinding from 3000 ms seeks to 0
     * rather than to -2000.
     */
    private static final int REWIND_MS = 5000;
    /**
     * Delay between progress refreshes, used only while the player is neither idle nor ended.
     */
    private static final int PROGRESS_UPDATE_MS = 1000;

    protected final TextView positionView;
    protected final TextView durationView;
    protected final TimeBar timeBar;
    /**
     * formatBuilder and formatter are reused by every time-string call here instead of being
     * allocated on each refresh.
     */
    protected final StringBuilder formatBuilder = new StringBuilder();
    protected final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    /**
     * Filled from the current timeline on each refresh, and only when that timeline has windows.
     */
    protected final Timeline.Window window = new Timeline.Window();
    /** While true, updateProgressViews sets the time bar and the texts from the player. */
    protected boolean updateDefaultProgress = true;
    /**
     * True from onScrubStart to onScrubStop; while set, refreshes leave the position text alone so
     * the dragged position shown by onScrubMove isn't overwritten.
     */
    protected boolean scrubbing;

    /**
     * Any batch of player events triggers a full refresh. setPlayer registers this listener on the
     * current player and removes it from the previous one.
     */
    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onEvents(Player player, Player.Events events) {
            updateAll();
        }
    };
    /**
     * updateProgressViews posts this runnable for itself, which forms the refresh loop.
     */
    private final Runnable updateProgressAction = this::updateProgressViews;
    /**
     * Target of the hide timer; hiding also cancels both pending runnables.
     */
    private final Runnable hideAction = this::removeViewListeners;
    private Player player;
    /**
     * How long the controls stay before hiding, in ms; zero or a negative value means
     * hideAfterTimeout posts nothing.
     */
    private int showTimeoutMs = 5000;

    public PlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must contain views with these three ids; a missing exo_progress leaves
        // timeBar null, and the addListener call below throws.
        LayoutInflater.from(context).inflate(R.layout.player_control_view, this);
        positionView = findViewById(R.id.exo_position);
        durationView = findViewById(R.id.exo_duration);
        timeBar = findViewById(R.id.exo_progress);
        timeBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                scrubbing = true;
                // The pending hide is cancelled so the controls don't disappear in the middle of a
                // drag.
                removeCallbacks(hideAction);
            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                // Only the text follows the drag; the player isn't sought until the scrub stops.
                positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                scrubbing = false;
                // With a canceled scrub or no player there is no seek, but the hide timer below
                // still restarts.
                if (!canceled && player != null) {
                    player.seekTo(position);
                }
                hideAfterTimeout();
            }
        });
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        // The same player, including null followed by null, returns early so the listener is never
        // added twice.
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            // The old player's events must stop refreshing this view before the field is replaced.
            this.player.removeListener(playerListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(playerListener);
        }
        // Refreshes at once; with a null player both texts show a time of 0.
        updateAll();
    }

    public int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    public void setShowTimeoutMs(int showTimeoutMs) {
        // The new value applies from the next hideAfterTimeout call; a hide already posted keeps
        // its old delay.
        this.showTimeoutMs = showTimeoutMs;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Hides the controls and stops their updates.
     */
    public void removeViewListeners() {
        // After the view is set to GONE, both runnables are cancelled so neither the refresh loop
        // nor a second hide runs.
        setVisibility(GONE);
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideAction);
    }

    protected void updateAll() {
        updateProgressViews();
    }

    protected void updateProgressViews() {
        // The early return also ends the refresh loop, because the repost at the bottom is never
        // reached while hidden or detached.
        if (!isVisible() || !isAttachedToWindow()) {
            return;
        }
        long position = 0;
        long duration = 0;
        if (player != null) {
            Timeline timeline = player.getCurrentTimeline();
            // An empty timeline has no window at the current index, so getWindow is called only
            // when there are windows.
            if (!timeline.isEmpty()) {
                timeline.getWindow(player.getCurrentWindowIndex(), window);
            }
            position = player.getCurrentPosition();
            // An unknown duration (TIME_UNSET) is shown as 0.
            duration = player.getDuration() == C.TIME_UNSET ? 0 : player.getDuration();
            // When updateDefaultProgress is false, the bar and the texts are left for a subclass
            // to set, but the reschedule below still runs.
            if (updateDefaultProgress) {
                timeBar.setDuration(duration);
                timeBar.setPosition(position);
                timeBar.setBufferedPosition(player.getBufferedPosition());
            }
        }
        if (updateDefaultProgress) {
            durationView.setText(Util.getStringForTime(formatBuilder, formatter, duration));
            if (!scrubbing) {
                positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
            }
        }
        // Removing before posting keeps at most one refresh pending, even when player events call
        // this between ticks.
        removeCallbacks(updateProgressAction);
        // The loop continues only while the player is buffering or ready; idle or ended stops it
        // until the next event or attach.
        if (player != null && player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlaybackState() != Player.STATE_ENDED) {
            postDelayed(updateProgressAction, PROGRESS_UPDATE_MS);
        }
    }

    /**
     * The controls hold no play or pause button, so the time bar takes the focus.
     */
    protected void requestPlayPauseFocus() {
        ((View) timeBar).requestFocus();
    }

    protected void hideAfterTimeout() {
        // Any pending hide is cancelled first, so the delay counts from this call.
        removeCallbacks(hideAction);
        // Nothing is posted while detached; onAttachedToWindow calls this again.
        if (showTimeoutMs > 0 && isAttachedToWindow()) {
            postDelayed(hideAction, showTimeoutMs);
        }
    }

    /**
     * Handles the media keys: fast forward, rewind, play, pause and play/pause.
     *
     * @return whether the key was handled
     */
    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // False for a null player or any other key, so the caller can pass the event on.
        if (player == null || !(keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE)) {
            return false;
        }
        // Only ACTION_DOWN acts, yet an ACTION_UP of these keys still returns true, so both halves
        // of a press are consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                // Seeks repeat with key auto-repeat: each repeated DOWN moves another 15000 ms.
                player.seekTo(player.getCurrentPosition() + FAST_FORWARD_MS);
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                player.seekTo(Math.max(player.getCurrentPosition() - REWIND_MS, 0));
            } else if (event.getRepeatCount() == 0) {
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                } else {
                    // PLAY sets play-when-ready to true and PAUSE sets it to false.
                    player.setPlayWhenReady(keyCode == KeyEvent.KEYCODE_MEDIA_PLAY);
                }
            }
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching starts both the hide timer and the refresh loop.
        hideAfterTimeout();
        updateAll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both runnables are removed on detach so neither runs against a detached view.
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideAction);
    }
}
