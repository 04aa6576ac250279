/*
 * Each call to getViewState builds a new IActivateOttTvView$$State, so every caller gets its own
 * view-state instance rather than a shared one.
 */
package com.tordaria.zabava.ui.otttv.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.otttv.view.`IActivateOttTvView$$State`

class `ActivateOttTvPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IActivateOttTvView$$State`()
    }
}
