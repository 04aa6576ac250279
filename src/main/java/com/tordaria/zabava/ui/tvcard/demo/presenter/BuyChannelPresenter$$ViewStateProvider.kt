package com.tordaria.zabava.ui.tvcard.demo.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.tvcard.demo.view.`BuyChannelView$$State`

/**
 * Moxy view state provider: hands each new BuyChannelPresenter its view state.
 */
class `BuyChannelPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `BuyChannelView$$State`()
}
