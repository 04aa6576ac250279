/*
 * Each getViewState call makes a new SettingsView$$State, the queue through which a
 * SettingsPresenter's commands reach attached views.
 */
package com.tordaria.zabava.ui.settings.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.settings.view.`SettingsView$$State`

class `SettingsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SettingsView$$State`()
}
