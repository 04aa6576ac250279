/*
 * Leanback list-row presenter for the channel theme tabs that sets the horizontal spacing between
 * items to zero in every row view holder it creates.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import android.view.ViewGroup

import androidx.leanback.widget.CustomShadowListRowPresenter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

class ChannelThemesRowPresenter : CustomShadowListRowPresenter() {

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val viewHolder = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder
        viewHolder.gridView.setHorizontalSpacing(0)
        return viewHolder
    }
}
