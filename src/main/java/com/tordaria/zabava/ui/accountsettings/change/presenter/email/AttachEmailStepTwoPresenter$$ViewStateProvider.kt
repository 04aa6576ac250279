/*
 * Returns a new AccountSettingsChangeView$$State each time Moxy asks for
 * AttachEmailStepTwoPresenter's view state, so no commands carry over between presenter instances.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.email

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.accountsettings.change.view.`AccountSettingsChangeView$$State`

class `AttachEmailStepTwoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AccountSettingsChangeView$$State`()
}
