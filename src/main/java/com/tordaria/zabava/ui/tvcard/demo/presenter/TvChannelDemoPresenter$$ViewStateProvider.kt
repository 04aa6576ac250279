package com.tordaria.zabava.ui.tvcard.demo.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.tvcard.demo.view.TvChannelDemoView

/**
 * Moxy view state provider: hands each new TvChannelDemoPresenter its view state.
 */
class `TvChannelDemoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TvChannelDemoView.State()
}
