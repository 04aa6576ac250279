/*
 * Supplies the step-two presenter's view state for Moxy: each getViewState call builds and returns
 * a new AuthorizationStepTwoView$$State instance.
 */
package com.tordaria.zabava.ui.authorization.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.authorization.view.`AuthorizationStepTwoView$$State`

class `AuthorizationStepTwoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AuthorizationStepTwoView$$State`()
    }
}
