/*
 * Shows the filter row as a plain horizontal list. The gap between its cards comes from a
 * dimension resource, read through the owning fragment each time a row holder is built.
 */
package com.tordaria.zabava.ui.mediapositions.view

import android.view.ViewGroup
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import ru.devcm.livetv.R

// No focus zoom and no focus dimmer for the filter row
class FilterRowPresenter(private val fragment: MediaPositionListFragment) :
    ListRowPresenter(0, false) {

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val rowViewHolder = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder

        // Reading resources through the fragment needs the fragment to be attached when Leanback
        // creates the row view holder.
        rowViewHolder.gridView.setHorizontalSpacing(
            fragment.resources.getDimensionPixelOffset(R.dimen.all_services_grid_row_horizontal_spacing)
        )

        return rowViewHolder
    }
}
