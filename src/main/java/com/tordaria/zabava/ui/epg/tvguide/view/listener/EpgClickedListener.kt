/*
 * Passes each clicked programme item to clickAction.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.listener

import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import ru.rt.video.app.networkdata.data.EpgData

class EpgClickedListener(
    private val clickAction: (channel: EpgData) -> Unit
) : OnItemViewClickedListener {

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder,
        item: Any,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // There is no type check here, so the cast throws ClassCastException for any item that is
        // not EpgData.
        val epgData = item as EpgData
        clickAction.invoke(epgData)
    }
}
