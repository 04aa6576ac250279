/*
 * Gives Moxy the view state for DeletePhoneStepTwoPresenter, and each getViewState call builds a
 * new AccountSettingsChangeView$$State.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.phone

import com.arellomobile.mvp.ViewStateProvider
import com.tordaria.zabava.ui.accountsettings.change.view.`AccountSettingsChangeView$$State`

class `DeletePhoneStepTwoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState() = `AccountSettingsChangeView$$State`()
}
