/*
 * Builds leanback list rows the same way as the standard list row presenter, but sets the
 * horizontal gap between items in each row's grid view to zero.
 */
package com.tordaria.zabava.ui.reminders.view

import android.view.ViewGroup
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

class FilterRowPresenter(focusZoomFactor: Int, useFocusDimmer: Boolean) : ListRowPresenter(focusZoomFactor, useFocusDimmer) {

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val vh = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder
        vh.gridView.setHorizontalSpacing(0)
        return vh
    }
}
