/*
 * Adapts leanback clicks to clickAction. Only a ChannelEpgDataPair item passes its channel on.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.listener

import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair

class ChannelClickedListener(
    private val clickAction: (channel: Channel) -> Unit
) : OnItemViewClickedListener {

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder,
        item: Any,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // Any other item type, such as a ChannelsGroupName header, is ignored without calling the
        // action.
        if (item is ChannelEpgDataPair) {
            val channel = item.channel
            clickAction.invoke(channel)
        }
    }
}
