/*
 * Gives Moxy the view state for ActivatePromocodePresenter, so the presenter's viewState is an
 * IActivatePromocodeView$$State.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.promo

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.promo.view.`IActivatePromocodeView$$State`

class `ActivatePromocodePresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call returns a new state object rather than a shared one.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IActivatePromocodeView$$State`()
    }

}
