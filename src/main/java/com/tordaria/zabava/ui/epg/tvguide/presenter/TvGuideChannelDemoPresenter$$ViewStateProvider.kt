package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.epg.tvguide.view.`ChannelDemoView$$State`

/**
 * Moxy view state provider: hands each new TvGuideChannelDemoPresenter its view state.
 */
class `TvGuideChannelDemoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ChannelDemoView$$State`()
}
