package com.tordaria.zabava.ui.tvcard.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.tvcard.view.`ChannelSwitcherView$$State`

/**
 * Moxy view state provider: hands each new ChannelSwitcherPresenter its view state.
 */
class `ChannelSwitcherPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ChannelSwitcherView$$State`()
}
