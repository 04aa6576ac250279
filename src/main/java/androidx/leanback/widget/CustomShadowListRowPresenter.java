/*
 * Presents list rows without the default shadow and with no horizontal spacing, and hides the grid
 * when a row collapses. On select level changes the base dimming runs first. Selected rows then
 * get full content alpha, and while an overlay is needed, unselected rows get the fully dimmed
 * overlay color and half alpha.
 */
package androidx.leanback.widget;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class CustomShadowListRowPresenter extends DefaultListRowPresenter {

    public CustomShadowListRowPresenter() {
        super(0, false);
    }

    /**
     * Acts only on children that are ViewGroups with a first child: the overlay color goes on the
     * child and the alpha on that first child.
     */
    public final void applyShadowAlpha(ListRowPresenter.ViewHolder holder, float alpha) {
        int color = holder.mColorDimmer.getPaint().getColor();
        for (int i = 0; i < holder.getGridView().getChildCount(); ++i) {
            View child = holder.getGridView().getChildAt(i);
            if (child instanceof ViewGroup) {
                View content = ((ViewGroup)child).getChildAt(0);
                if (content != null) {
                    mShadowOverlayHelper.setOverlayColor(child, color);
                    content.setAlpha(alpha);
                }
            }
        }

    }

    @Override
    public RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        ViewHolder vh = (ViewHolder)super.createRowViewHolder(parent);
        vh.getGridView().setHorizontalSpacing(0);
        return vh;
    }

    @Override
    public void onRowViewExpanded(RowPresenter.ViewHolder holder, boolean expanded) {
        super.onRowViewExpanded(holder, expanded);
        ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder)holder;
        if (!expanded) {
            // Example: density 2.0 gives a 20 px minimum height, so a collapsed selected row
            // stays visible.
            if(vh.isSelected())
                vh.view.setMinimumHeight((int) (Resources.getSystem().getDisplayMetrics().density * 10.0f));
            else
                vh.view.setMinimumHeight(0);
            // A collapsed row hides its grid completely; expanding the row shows it again.
            vh.getGridView().setVisibility(View.GONE);
        } else {
            vh.getGridView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelectLevelChanged(RowPresenter.ViewHolder holder) {
        super.onSelectLevelChanged(holder);
        ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder)holder;
        // Full alpha when the row is selected; otherwise, when the condition holds, the content is
        // dimmed to half alpha.
        if (holder.isSelected()) {
            this.applyShadowAlpha(vh, 1.0F);
        } else if (mShadowOverlayHelper != null && mShadowOverlayHelper.needsOverlay()) {
            // The dimmer is set to full level before applyShadowAlpha() reads its paint color, so
            // the overlay uses the fully dimmed color.
            vh.mColorDimmer.setActiveLevel(1.0F);
            this.applyShadowAlpha(vh, 0.5F);
            if (vh.getGridView().getFadingLeftEdge()) {
                vh.getGridView().invalidate();
            }
        }

    }

    @Override
    public boolean isUsingDefaultShadow() {
        return false;
    }
}
