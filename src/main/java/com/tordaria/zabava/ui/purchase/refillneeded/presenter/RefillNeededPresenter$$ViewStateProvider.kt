/*
 * Gives Moxy the view state for the refill-needed presenter: each call builds a new
 * RefillNeededView$$State that queues and replays its view commands.
 */
package com.tordaria.zabava.ui.purchase.refillneeded.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.purchase.refillneeded.view.`RefillNeededView$$State`

class `RefillNeededPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `RefillNeededView$$State`()
    }
}
