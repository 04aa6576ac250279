/*
 * Presenter for the channel selector that holds the TV interactor and Rx schedulers. Its companion
 * hands its view to the load consumers in this package, which cast that view to
 * ChannelSelectorFragment.
 */
package com.tordaria.zabava.ui.tvcard.channelselect.presenter

import com.tordaria.zabava.ui.common.BaseRxPresenter
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorView
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class ChannelSelectorPresenter(
                               val tvInteractor: ITvInteractor,
                               val rxSchedulersAbs: RxSchedulersAbs) : BaseRxPresenter<ChannelSelectorView>() {

    companion object {
        /** Gives the consumers of this package access to the presenter's protected view state. */
        @JvmStatic
        fun viewStateOf(presenter: ChannelSelectorPresenter): ChannelSelectorView = presenter.getView()
    }
}
