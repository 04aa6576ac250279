/*
 * Hosts hover cards in the parent view group and places each one horizontally by setting its left
 * margin from leftOffset or rightOffset, which must be set before a view is selected. Cards are
 * added to the parent as they are, and placement respects the parent's padding and the card's
 * layout direction.
 */
package androidx.leanback.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public class SpannableHorizontalHoverCardSwitcher extends PresenterSwitcher {
    public int[] windowLocation = new int[2];
    public Rect hitRect = new Rect();

    public int rightOffset;
    public int leftOffset;

    @Override
    public void insertView(View view) {
        getParentViewGroup().addView(view);
    }

    /**
     * Positions the hover card at the offsets, keeping it inside the parent's padding.
     */
    @Override
    public void onViewSelected(View view) {
        // The usable horizontal range is the parent's width minus its left and right padding.
        int parentRight = getParentViewGroup().getWidth() - getParentViewGroup().getPaddingRight();
        int parentLeft = getParentViewGroup().getPaddingLeft();
        boolean isRightToLeft = false;
        // Measuring with 0 specs, which are UNSPECIFIED, gives the card's natural width before it
        // is placed.
        view.measure(0, 0);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view
                .getLayoutParams();
        if (ViewCompat.getLayoutDirection(view) == 1) {
            isRightToLeft = true;
        }
        // Example, left to right: a parent 1000 wide with right padding 40 gives parentRight 960;
        // a 300-wide card at leftOffset 700 would end at 1000, so its margin becomes 660.
        if (!isRightToLeft && leftOffset + view.getMeasuredWidth() > parentRight) {
            marginLayoutParams.leftMargin = parentRight - view.getMeasuredWidth();
            view.requestLayout();
            return;
        }
        // Right to left: the card is clamped to parentLeft when leftOffset lies inside the left
        // padding, otherwise it ends at rightOffset.
        if (isRightToLeft && this.leftOffset < parentLeft) {
            marginLayoutParams.leftMargin = parentLeft;
        } else {
            if (isRightToLeft) {
                marginLayoutParams.leftMargin = rightOffset - view.getMeasuredWidth();
            } else {
                marginLayoutParams.leftMargin = leftOffset;
            }
        }

        view.requestLayout();
    }

}
