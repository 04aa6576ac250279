package com.tordaria.zabava.ui.myscreen.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.myscreen.view.`MyScreenView$$State`

/**
 * Moxy view state provider: hands each new MyScreenPresenter its view state.
 */
class `MyScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MyScreenView$$State`()
}
