/*
 * List row presenter for season rows that removes horizontal spacing between cards. It also
 * switches the highlight mode of the fragment's tabs presenter as the row gains or loses
 * selection.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import android.view.ViewGroup
import androidx.leanback.widget.CustomShadowListRowPresenter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.TabsCardPresenter

class SeasonRowPresenter(val fragment: MediaItemDetailsFragment) : CustomShadowListRowPresenter() {
    override fun createRowViewHolder(parent: ViewGroup?): RowPresenter.ViewHolder {
        return (super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder).also {
            val gridView = it.gridView
            gridView.horizontalSpacing = 0
        }
    }

    override fun onRowViewSelected(holder: RowPresenter.ViewHolder, selected: Boolean) {
        super.onRowViewSelected(holder, selected)
        // A selected row highlights the focused tab, an unselected one the selected tab; nothing
        // happens while tabsPresenter is null.
        fragment.tabsPresenter?.highlightMode = if (selected)
            TabsCardPresenter.HighlightMode.HIGHLIGHT_FOCUSED else TabsCardPresenter.HighlightMode.HIGHLIGHT_SELECTED
    }
}
