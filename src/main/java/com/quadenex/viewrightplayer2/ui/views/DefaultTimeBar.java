package com.quadenex.viewrightplayer2.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.google.android.exoplayer2.ui.TimeBar;

/**
 * ExoPlayer's time bar with a switch for scrubbing, a scrub that callers can stop, and the
 * scrubber's position within the bar.
 */
public class DefaultTimeBar extends com.google.android.exoplayer2.ui.DefaultTimeBar {

    private long position;
    private long duration;

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                DefaultTimeBar.this.position = position;
            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                DefaultTimeBar.this.position = position;
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
            }
        });
    }

    /**
     * A disabled scrubber cancels a running scrub and takes no new one.
     */
    public void setScrubberEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /**
     * Ends a running scrub: a cancelled one leaves the position where it was, otherwise the
     * scrubbed position is committed, as the select key does.
     */
    public void stopScrubbing(boolean canceled) {
        if (!canceled) {
            onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        } else if (isEnabled()) {
            setEnabled(false);
            setEnabled(true);
        }
    }

    @Override
    public void setPosition(long position) {
        super.setPosition(position);
        this.position = position;
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
        this.duration = duration;
    }

    /** The scrubber's x within this view. */
    public int getThumbX() {
        int barWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (duration <= 0 ? 0 : (int) (barWidth * Math.min(position, duration) / duration));
    }

    /** The scrubber's y within this view: the bar is centred vertically. */
    public int getThumbY() {
        return getHeight() / 2;
    }
}
