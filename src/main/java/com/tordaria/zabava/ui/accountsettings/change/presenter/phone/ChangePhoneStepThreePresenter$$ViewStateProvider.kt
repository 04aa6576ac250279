/*
 * Supplies the view state for ChangePhoneStepThreePresenter, which holds commands sent to the
 * view; each getViewState call builds a new AccountSettingsChangeView$$State instance.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.phone

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.accountsettings.change.view.`AccountSettingsChangeView$$State`

open class `ChangePhoneStepThreePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `AccountSettingsChangeView$$State`()
    }

}
