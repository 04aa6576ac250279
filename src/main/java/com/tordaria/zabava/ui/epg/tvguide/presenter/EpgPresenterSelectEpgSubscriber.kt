/*
 * Applies a selected channel and programme pair: it first stores the pair's EPG data as the
 * current data, then selects the channel, passing false as the third argument.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair

internal class EpgPresenterSelectEpgSubscriber(private val presenter: EpgPresenter) : Consumer<ChannelEpgDataPair> {
    override fun accept(pair: ChannelEpgDataPair) {
        presenter.currentEpgData = pair.epgData
        presenter.selectChannel(pair.channel, pair.epgData, false)
    }
}
