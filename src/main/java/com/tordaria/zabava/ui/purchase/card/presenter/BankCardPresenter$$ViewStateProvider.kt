/*
 * Gives the bank card presenter its view state, returning a new BankCardView$$State on each
 * getViewState call.
 */
package com.tordaria.zabava.ui.purchase.card.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.purchase.card.view.`BankCardView$$State`

class `BankCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BankCardView$$State`()
    }
}
