package androidx.leanback.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row presenter whose focus highlight can be switched off with skipFocusHighlight, and whose dim
 * color pass leaves out the child at ignoredChildPosition.
 */
public class CustomListRowPresenter extends DefaultListRowPresenter {
    public boolean skipFocusHighlight;
    public int ignoredChildPosition;
    public boolean useDefaultAlignment;

    /**
     * Wraps another highlight handler. Only the focus-change call is gated by the presenter's
     * skipFocusHighlight flag; the single-argument call always passes through.
     */
    public static class FocusHandler implements FocusHighlightHandler {
        public FocusHighlightHandler delegate;
        public CustomListRowPresenter presenter;

        public FocusHandler(FocusHighlightHandler delegate, CustomListRowPresenter presenter) {
            this.delegate = delegate;
            this.presenter = presenter;
        }

        @Override
        public void a(View view) {
            delegate.a(view);
        }

        @Override
        public void a(View view, boolean focused) {
            if (!presenter.skipFocusHighlight)
                delegate.a(view, focused);
        }
    }


    {
        // The initializer runs before every constructor body, so each instance starts with default
        // alignment on and ignoredChildPosition at -1.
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
    public boolean c() {
        return true;
    }

    @Override
    public RowPresenter.ViewHolder b(ViewGroup viewGroup) {
        RowPresenter.ViewHolder viewHolder = super.b(viewGroup);
        // Only when default alignment is off are both window alignment offsets overridden with -1.
        if (!useDefaultAlignment && (viewHolder instanceof ListRowPresenter.ViewHolder)) {
            BaseGridView baseGridView = ((ListRowPresenter.ViewHolder)viewHolder).p;
            baseGridView.setWindowAlignmentOffset(-1);
            baseGridView.setWindowAlignmentOffsetPercent(-1);
        }
        return viewHolder;
    }

    @Override
    public boolean a(Context context) {
        return false;
    }

    @Override
    public void d(RowPresenter.ViewHolder viewHolder) {
        if (p != null) {
            ViewHolder vh = (ListRowPresenter.ViewHolder)viewHolder;
            vh.l.a(d((Presenter.ViewHolder) viewHolder).k);
            int color = vh.l.c.getColor();
            int count = vh.p.getChildCount();
            for (int i = 0; i < count; ++i) {
                View view = vh.p.getChildAt(i);
                int childPos = vh.p.e(view);
                // A child whose position equals ignoredChildPosition keeps its current color.
                if (childPos != ignoredChildPosition)
                    p.a(view, color);
            }
            // Only a grid with a faded left edge is invalidated after recoloring.
            if (vh.p.getFadingLeftEdge())
                vh.p.invalidate();
        }
    }
}
