/*
 * Sets up leanback list rows whose focus highlight can be paused per presenter, whose dim overlay
 * can spare one child, and whose grid can drop the default window alignment. FocusHandler wraps an
 * adapter's existing highlight handler through wrapFocusHighlight() and checks the presenter's
 * skipFocusHighlight on each focus change. onSelectLevelChanged() paints the dim color onto the
 * visible children and skips the child at ignoredChildPosition.
 */
package androidx.leanback.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class CustomListRowPresenter extends DefaultListRowPresenter {
    /**
     * Read by FocusHandler on every focus event, so setting it to true stops highlight changes
     * without wrapping the adapter again.
     */
    public boolean skipFocusHighlight;
    /**
     * Adapter position of the child that keeps its overlay color in onSelectLevelChanged(); the
     * instance initializer sets it to -1 for every constructor.
     */
    public int ignoredChildPosition;
    /**
     * Only the three-argument constructor can make this false; when it is false,
     * createRowViewHolder() changes the grid's window alignment offsets.
     */
    public boolean useDefaultAlignment;

    /**
     * Always forwards view initialization, but forwards focus changes only while the presenter's
     * skipFocusHighlight is false.
     */
    public static class FocusHandler implements FocusHighlightHandler {
        public FocusHighlightHandler delegate;
        public CustomListRowPresenter presenter;

        public FocusHandler(FocusHighlightHandler delegate, CustomListRowPresenter presenter) {
            this.delegate = delegate;
            this.presenter = presenter;
        }

        @Override
        public void onInitializeView(View view) {
            delegate.onInitializeView(view);
        }

        @Override
        public void onItemFocused(View view, boolean focused) {
            if (!presenter.skipFocusHighlight)
                delegate.onItemFocused(view, focused);
        }
    }

    /**
     * Puts a FocusHandler around the adapter's focus highlight, for callers outside this package,
     * which cannot reach the adapter's highlight themselves.
     */
    public static void wrapFocusHighlight(ItemBridgeAdapter adapter, CustomListRowPresenter presenter) {
        adapter.setFocusHighlight(new FocusHandler(adapter.mFocusHighlight, presenter));
    }


    {
        useDefaultAlignment = true;
        ignoredChildPosition = -1;
    }

    public CustomListRowPresenter() {
        useDefaultAlignment = true;
    }

    public CustomListRowPresenter(int focusZoomFactor) {
        super(focusZoomFactor);
        useDefaultAlignment = true;
    }

    public CustomListRowPresenter(int focusZoomFactor, boolean useDefaultAlignment) {
        super(focusZoomFactor);
        this.useDefaultAlignment = useDefaultAlignment;
    }

    @Override
    public boolean isUsingDefaultListSelectEffect() {
        return true;
    }

    @Override
    public RowPresenter.ViewHolder createRowViewHolder(ViewGroup viewGroup) {
        RowPresenter.ViewHolder viewHolder = super.createRowViewHolder(viewGroup);
        if (!useDefaultAlignment && (viewHolder instanceof ListRowPresenter.ViewHolder)) {
            BaseGridView baseGridView = ((ListRowPresenter.ViewHolder)viewHolder).getGridView();
            baseGridView.setWindowAlignmentOffset(-1);
            baseGridView.setWindowAlignmentOffsetPercent(-1);
        }
        return viewHolder;
    }

    @Override
    public boolean isUsingOutlineClipping(Context context) {
        return false;
    }

    /**
     * Replaces the base handling without calling super: the dimmer level follows the row's select
     * level, and its paint color is pushed to each visible child except the one at
     * ignoredChildPosition; nothing happens without a shadow overlay helper.
     */
    @Override
    public void onSelectLevelChanged(RowPresenter.ViewHolder viewHolder) {
        if (mShadowOverlayHelper != null) {
            ViewHolder vh = (ListRowPresenter.ViewHolder)viewHolder;
            vh.mColorDimmer.setActiveLevel(getRowViewHolder((Presenter.ViewHolder) viewHolder).getSelectLevel());
            int color = vh.mColorDimmer.getPaint().getColor();
            int count = vh.getGridView().getChildCount();
            for (int i = 0; i < count; ++i) {
                View view = vh.getGridView().getChildAt(i);
                int childPos = vh.getGridView().getChildAdapterPosition(view);
                if (childPos != ignoredChildPosition)
                    mShadowOverlayHelper.setOverlayColor(view, color);
            }
            // When the grid fades its left edge, it is invalidated so the edge is redrawn after
            // the color change.
            if (vh.getGridView().getFadingLeftEdge())
                vh.getGridView().invalidate();
        }
    }
}
