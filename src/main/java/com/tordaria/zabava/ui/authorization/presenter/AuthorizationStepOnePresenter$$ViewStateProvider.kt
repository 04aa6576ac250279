package com.tordaria.zabava.ui.authorization.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.authorization.view.`AuthorizationStepOneView$$State`

/**
 * Moxy view state provider: hands each new AuthorizationStepOnePresenter its view state.
 */
class `AuthorizationStepOnePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AuthorizationStepOneView$$State`()
}
