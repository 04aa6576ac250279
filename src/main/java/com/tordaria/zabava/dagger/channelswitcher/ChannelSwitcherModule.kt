/*
 * Builds the channel switcher presenter from a TV interactor and Rx schedulers, returning a new
 * presenter on every call.
 */
package com.tordaria.zabava.dagger.channelswitcher

import com.tordaria.zabava.ui.tvcard.presenter.ChannelSwitcherPresenter
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class ChannelSwitcherModule {

    fun provideChannelSwitcherPresenter(tvInteractor: ITvInteractor, rxSchedulersAbs: RxSchedulersAbs): ChannelSwitcherPresenter {
        return ChannelSwitcherPresenter(tvInteractor, rxSchedulersAbs)
    }
}
