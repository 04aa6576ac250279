/*
 * Creates an AccountSettingsChangeView$$State for DeletePhoneStepOnePresenter whenever Moxy asks,
 * so that presenter's commands are kept apart from other instances.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.phone

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.accountsettings.change.view.`AccountSettingsChangeView$$State`

class `DeletePhoneStepOnePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AccountSettingsChangeView$$State`()
}
