/*
 * Renders a Leanback list row like ListRowPresenter but with no horizontal gap between the row's
 * items.
 */
package com.tordaria.zabava.ui.developer.reminders

import android.view.ViewGroup
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

class FilterRowPresenter(
    focusZoomFactor: Int,
    useFocusDimmer: Boolean
) : ListRowPresenter(focusZoomFactor, useFocusDimmer) {

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val rowVh = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder
        // Removes the default spacing between neighbouring cards in the row's grid.
        rowVh.gridView.horizontalSpacing = 0

        return rowVh
    }
}
