package com.tordaria.zabava.ui.reminders.view

import android.view.ViewGroup
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

/**
 * Presenter for FilterListRow.
 */
class FilterRowPresenter(focusZoomFactor: Int, useFocusDimmer: Boolean) : ListRowPresenter(focusZoomFactor, useFocusDimmer) {

    override fun b(parent: ViewGroup): RowPresenter.ViewHolder {
        val vh = super.b(parent) as ListRowPresenter.ViewHolder
        // Filter cards sit next to each other with no horizontal gap.
        vh.p.setHorizontalSpacing(0)
        return vh
    }
}
