package androidx.leanback.widget;

/**
 * Unhandled-key listener that stores only the row view holder; the presenter argument is not kept.
 */
public class CustomPlaybackControlsRowPresenter$3 implements PlaybackControlsRowView.OnUnhandledKeyListener {
    public final CustomPlaybackControlsRowPresenter.ViewHolder viewHolder;

    public CustomPlaybackControlsRowPresenter$3(CustomPlaybackControlsRowPresenter presenter, CustomPlaybackControlsRowPresenter.ViewHolder holder) {
        viewHolder = holder;
    }
}
