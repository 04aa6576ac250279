package com.tordaria.zabava.ui.epg.tvguide.view

import ru.rt.video.app.utils.rx.ioToMain
import com.tordaria.zabava.ui.epg.tvguide.presenter.EpgPresenterLoadCurrentEpgForChannelIfNeed1
import com.tordaria.zabava.ui.epg.tvguide.presenter.EpgPresenterLoadCurrentEpgForChannelIfNeed2
import com.tordaria.zabava.ui.epg.tvguide.presenter.EpgPresenterLoadCurrentEpgForChannelIfNeed3
import ru.rt.video.app.domain.interactors.tv.TvInteractor
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair

class EpgFragmentUpdateCurrentEpgsState2(val fragment: EpgFragment) : Function1<Object, Unit> {

    override fun invoke(itemOfAdapter: Object) {
        if (itemOfAdapter is ChannelEpgDataPair) {

            val epg = itemOfAdapter.epg
            // Only pairs whose epg is not current and has a non-empty name start a load. Other
            // adapter items are ignored.
            if (!epg.isCurrentEpg && epg.name.length != 0) {
                val channel = itemOfAdapter.channel
                val presenter = fragment.getPresenter()
                val channelNumber = channel.number
                // Channels whose number is already in the presenter's set are skipped.
                if (!presenter.epgIdSet.contains(channelNumber)) {
                    // Requests the current epg for a channel whose number is not in the set yet
                    val id = channel.id
                    val interactor = presenter.tvInteractor as TvInteractor
                    // Set before the request starts, so it holds even if the load fails.
                    EpgFragment.activeChan = channel
                    val disposable = interactor.loadCurrentEpg(id).ioToMain(presenter.schedulers)
                        .b(EpgPresenterLoadCurrentEpgForChannelIfNeed1(presenter, channel))
                        .subscribe(
                            EpgPresenterLoadCurrentEpgForChannelIfNeed2(presenter, channel),
                            EpgPresenterLoadCurrentEpgForChannelIfNeed3
                        )
                    // Disposed when the presenter is destroyed, so the request cannot outlive it.
                    presenter.disposeOnDestroy(disposable)
                }
            }
        }
    }
}
