package androidx.leanback.widget

import android.os.Bundle
import android.view.ViewGroup

/**
 * The list row of the live shelf: its cards run in the presenter's rows, below them the bottom
 * padding given in extraParams ("bottom_padding_param", in pixels).
 */
open class SpannableListRowPresenter(focusZoomFactor: Int, useFocusDimmer: Boolean) :
    DefaultListRowPresenter(focusZoomFactor, useFocusDimmer) {

    var extraParams: Bundle = Bundle()

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val holder = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder
        with(holder.gridView) {
            setPadding(paddingLeft, paddingTop, paddingRight, extraParams.getInt("bottom_padding_param", paddingBottom))
        }
        return holder
    }
}
