/*
 * Given a chosen theme, moves focus to the channel grid and then, in a later message on the UI
 * thread, refreshes every theme tab.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import ru.rt.video.app.networkdata.data.ChannelTheme

class ChannelThemesSelectionFunction(val fragment: EpgFragment) : (ChannelTheme) -> Unit {

    override fun invoke(channelTheme: ChannelTheme) {
        // Does nothing when the channel list is empty.
        if (fragment.channelsAdapter.size() != 0) {
            fragment.channelsListViewHolder.gridView.requestFocus()
            fragment.channelsThemesRowViewHolder.gridView.post(ChannelThemesSelectionRunnable(this))
        }
    }
}
