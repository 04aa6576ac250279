/*
 * Returns a fresh ProfileActionsView$$State whenever Moxy asks for ProfileActionsPresenter's view
 * state.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.profile.view.`ProfileActionsView$$State`

class `ProfileActionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ProfileActionsView$$State`()
}
