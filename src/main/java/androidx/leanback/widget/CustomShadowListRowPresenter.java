package androidx.leanback.widget;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row presenter with no horizontal spacing; collapsed rows hide their grid.
 */
public class CustomShadowListRowPresenter extends DefaultListRowPresenter {

    public CustomShadowListRowPresenter() {
        super(0, false);
    }

    /**
     * Only ViewGroup children that have a first child are recolored, and the alpha goes to that
     * first child rather than the wrapper.
     */
    public final void applyShadowAlpha(ListRowPresenter.ViewHolder holder, float alpha) {
        int color = holder.l.c.getColor();
        for (int i = 0; i < holder.p.getChildCount(); ++i) {
            View child = holder.p.getChildAt(i);
            if (child instanceof ViewGroup) {
                View content = ((ViewGroup)child).getChildAt(0);
                if (content != null) {
                    p.a(child, color);
                    content.setAlpha(alpha);
                }
            }
        }

    }

    @Override
    public RowPresenter.ViewHolder b(ViewGroup parent) {
        ViewHolder vh = (ViewHolder)super.b(parent);
        vh.p.setHorizontalSpacing(0);
        return vh;
    }

    @Override
    public void c(RowPresenter.ViewHolder holder, boolean expanded) {
        super.c(holder, expanded);
        ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder)holder;
        if (!expanded) {
            // Example: density 2.0 gives a 20 px minimum height, so a collapsed row with vh.h set
            // stays visible.
            if(vh.h)
                vh.a.setMinimumHeight((int) (Resources.getSystem().getDisplayMetrics().density * 10.0f));
            else
                vh.a.setMinimumHeight(0);
            vh.p.setVisibility(View.GONE);
        } else {
            vh.p.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void d(RowPresenter.ViewHolder holder) {
        super.d(holder);
        ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder)holder;
        // Full alpha when holder.h is set; otherwise, when the condition holds, the content is
        // dimmed to half alpha.
        if (holder.h) {
            this.applyShadowAlpha(vh, 1.0F);
        } else if (super.p != null && super.p.b) {
            vh.l.a(1.0F);
            this.applyShadowAlpha(vh, 0.5F);
            if (vh.p.getFadingLeftEdge()) {
                vh.p.invalidate();
            }
        }

    }

    @Override
    public boolean d() {
        return false;
    }
}
