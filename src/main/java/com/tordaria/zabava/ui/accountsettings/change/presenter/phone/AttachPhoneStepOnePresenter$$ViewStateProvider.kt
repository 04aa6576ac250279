/*
 * Supplies the view state for AttachPhoneStepOnePresenter: each getViewState call returns a new
 * AccountSettingsChangeView$$State instance.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.phone

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.accountsettings.change.view.`AccountSettingsChangeView$$State`

class `AttachPhoneStepOnePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `AccountSettingsChangeView$$State`()
}
