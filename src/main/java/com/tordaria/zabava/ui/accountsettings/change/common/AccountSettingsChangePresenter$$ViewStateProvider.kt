/*
 * Gives Moxy a new AccountSettingsChangeView view state, which stores commands sent to the view
 * and replays them to views that attach later.
 */
package com.tordaria.zabava.ui.accountsettings.change.common

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.accountsettings.change.view.`AccountSettingsChangeView$$State`

open class `AccountSettingsChangePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `AccountSettingsChangeView$$State`()
    }
}
