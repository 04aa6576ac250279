/*
 * Callback for a channel and epg pair: it makes the presenter select that channel, passing false
 * as the third argument, then schedules a delayed details display.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import ru.rt.video.app.networkdata.data.ChannelEpgDataPair

class EpgFragmentSetupChannelsList1(val fragment: EpgFragment) : Function1<ChannelEpgDataPair, Unit> {

    override fun invoke(epgDataPair: ChannelEpgDataPair) {
        val (channel, epg) = epgDataPair
        fragment.presenter.selectChannel(channel, epg, false)
        fragment.showChannelWithEpgDetailsDelayed(channel, epg)
    }
}
