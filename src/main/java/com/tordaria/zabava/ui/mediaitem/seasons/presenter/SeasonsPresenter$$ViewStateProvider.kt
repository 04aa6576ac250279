package com.tordaria.zabava.ui.mediaitem.seasons.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.mediaitem.seasons.view.`ISeasonsView$$State`

/**
 * Moxy view state provider: hands each new SeasonsPresenter its view state.
 */
class `SeasonsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ISeasonsView$$State`()
}
