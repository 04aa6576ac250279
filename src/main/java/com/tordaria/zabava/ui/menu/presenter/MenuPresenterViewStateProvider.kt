/*
 * Supplies Moxy with an IMenuViewState, the object that records and replays commands for the menu
 * view.
 */
package com.tordaria.zabava.ui.menu.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.menu.view.IMenuViewState

class MenuPresenterViewStateProvider : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return IMenuViewState()
    }
}
