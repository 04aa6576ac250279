/*
 * Forwards leanback selections to channelSelectedAction only for ChannelEpgDataPair items. Each
 * such selection is passed on, including a repeat of the same pair, since nothing is remembered
 * between calls.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.listener

import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair

class ChannelSelectedListener(
    private val channelSelectedAction: (channelEpgDataPair: ChannelEpgDataPair) -> Unit
) : OnItemViewSelectedListener {

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // as? turns null items and any other type into null, so they are skipped.
        val channelEpgPair = item as? ChannelEpgDataPair
        if (channelEpgPair != null) {
            channelSelectedAction.invoke(channelEpgPair)
        }
    }
}
