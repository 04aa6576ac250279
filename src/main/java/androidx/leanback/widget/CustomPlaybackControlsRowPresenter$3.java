package androidx.leanback.widget;

import android.view.KeyEvent;

/**
 * Unhandled-key listener that stores only the row view holder; the presenter argument is not kept.
 */
public class CustomPlaybackControlsRowPresenter$3 implements PlaybackControlsRowView.OnUnhandledKeyListener {
    public final CustomPlaybackControlsRowPresenter.ViewHolder viewHolder;

    public CustomPlaybackControlsRowPresenter$3(CustomPlaybackControlsRowPresenter presenter, CustomPlaybackControlsRowPresenter.ViewHolder holder) {
        viewHolder = holder;
    }

    /** Keys the row leaves unhandled go to the row's key listener; without one they stay unhandled. */
    @Override
    public boolean onUnhandledKey(KeyEvent event) {
        return viewHolder.getOnKeyListener() != null
                && viewHolder.getOnKeyListener().onKey(viewHolder.view, event.getKeyCode(), event);
    }
}
