/*
 * Supplies the edit-profile presenter with a new view state object on each call, holding the
 * commands sent to its view.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.profile.view.`EditProfileView$$State`

class `EditProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `EditProfileView$$State`()
    }
}
