/*
 * Gives Moxy a fresh PlayerErrorView$$State whenever PlayerErrorPresenter needs a view state for
 * its commands.
 */
package com.tordaria.zabava.ui.error.player.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.error.player.view.`PlayerErrorView$$State`

class `PlayerErrorPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `PlayerErrorView$$State`()
}
