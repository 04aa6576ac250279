/*
 * Gives Moxy a new LogoutConfirmationViewState for the presenter, which holds and replays the
 * commands sent to LogoutConfirmationView.
 */
package com.tordaria.zabava.ui.logout.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.logout.view.LogoutConfirmationViewState

class LogoutConfirmationPresenterViewStateProvider : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = LogoutConfirmationViewState()
}
