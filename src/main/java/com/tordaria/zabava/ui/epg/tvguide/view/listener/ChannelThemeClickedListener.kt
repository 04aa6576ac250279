/*
 * Turns clicks on theme tabs into a call of channelThemeClickedAction with the tab's ChannelTheme.
 * The item must be a TabsCardPresenter.TabItem whose data is a ChannelTheme.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.listener

import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.TabsCardPresenter
import ru.rt.video.app.networkdata.data.ChannelTheme

class ChannelThemeClickedListener(
    private val channelThemeClickedAction: (channel: ChannelTheme) -> Unit
) : OnItemViewClickedListener {

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder,
        item: Any,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // Both casts use as?, so a non-tab item or a tab carrying other data stops at null and the
        // action is not called.
        val tab = item as? TabsCardPresenter.TabItem

        (tab?.data as? ChannelTheme)?.let {
            channelThemeClickedAction.invoke(it)
        }
    }
}
