/*
 * Per-item callback that requests the current epg for a channel when its adapter item is a channel
 * and epg pair whose epg is not flagged current and has a non-empty name. The request runs through
 * ioToMain with the presenter's schedulers. Presenter consumers handle its subscription, success
 * and error, and its disposable is added to the presenter's disposables. Items of any other type
 * are ignored.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.tordaria.zabava.ui.epg.tvguide.presenter.LoadCurrentEpgErrorConsumer
import com.tordaria.zabava.ui.epg.tvguide.presenter.LoadCurrentEpgSubscribeConsumer
import com.tordaria.zabava.ui.epg.tvguide.presenter.LoadCurrentEpgSuccessConsumer
import ru.rt.video.app.utils.rx.ioToMain
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair

class EpgFragmentUpdateCurrentEpgsState2(val fragment: EpgFragment) : Function1<Any, Unit> {

    override fun invoke(itemOfAdapter: Any) {
        if (itemOfAdapter is ChannelEpgDataPair) {

            val epg = itemOfAdapter.epg
            // For example, an epg with an empty name, or one already flagged current, stops here
            // and sends no request.
            if (!epg.isCurrentEpg && epg.name.length != 0) {
                val channel = itemOfAdapter.channel
                val presenter = fragment.presenter
                val channelNumber = channel.number
                // The set is checked by channel number, not by channel id.
                if (!presenter.epgIdSet.contains(channelNumber)) {
                    // Requests the current epg for a channel whose number is not in the set yet
                    val id = channel.id
                    val interactor = presenter.tvInteractor
                    // A class-level field on EpgFragment, so each new request overwrites the
                    // channel stored by the previous one.
                    EpgFragment.activeChan = channel
                    val disposable = interactor.loadCurrentEpg(id).ioToMain(presenter.rxSchedulersAbs)
                        .doOnSubscribe(LoadCurrentEpgSubscribeConsumer(presenter, channel))
                        .subscribe(
                            LoadCurrentEpgSuccessConsumer(presenter, channel),
                            LoadCurrentEpgErrorConsumer
                        )
                    presenter.disposables.add(disposable)
                }
            }
        }
    }
}
