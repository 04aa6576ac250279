/*
 * Moxy calls getViewState when it sets up a PurchaseHistoryPresenter. Each call returns a new
 * PurchaseHistoryView$$State, so presenters share no command queue.
 */
package com.tordaria.zabava.ui.purchase.history.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.purchase.history.view.`PurchaseHistoryView$$State`

class `PurchaseHistoryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `PurchaseHistoryView$$State`()
}
