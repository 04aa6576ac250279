/*
 * Inflates a horizontal grid layout into a vertical LinearLayout and keeps the grid found by its
 * row content id in gridView. It turns off the grid's fixed-size setting so adapter changes can
 * resize it, and lets descendants take focus before the row itself.
 */
package androidx.leanback.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.devcm.livetv.R;

public class CustomListRowView extends LinearLayout {
    public CustomHorizontalGridView gridView;

    public CustomListRowView(Context context) {
        super(context, null, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.spannable_horizontal_gridview, this);

        gridView = findViewById(R.id.row_content);
        gridView.setHasFixedSize(false);

        setOrientation(LinearLayout.VERTICAL);

        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    public CustomHorizontalGridView getGridView() {
        return gridView;
    }

}
