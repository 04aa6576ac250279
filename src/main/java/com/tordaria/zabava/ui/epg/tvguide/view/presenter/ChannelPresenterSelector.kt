/*
 * Chooses the presenter for each row of the channel list: channel cards for ChannelEpgDataPair,
 * headers for ChannelsGroupName, and null otherwise. Both presenters are created once, so one
 * ChannelPresenter and its selectedChannel serve every channel row.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.presenter

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair

class ChannelPresenterSelector : PresenterSelector() {
    val channelPresenter = ChannelPresenter()
    val channelsGroupNamePresenter = ChannelsGroupNamePresenter()

    override fun getPresenter(item: Any?): Presenter? {
        return if (item is ChannelEpgDataPair) {
            return channelPresenter
        } else if (item is ChannelsGroupName) {
            channelsGroupNamePresenter
        } else {
            null
        }
    }
}
