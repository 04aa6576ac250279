package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal grid of a {@link CustomListRowView}, inflated from its layout.
 */
public class CustomHorizontalGridView extends HorizontalGridView {

    public CustomHorizontalGridView(Context context) {
        super(context);
    }

    public CustomHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
