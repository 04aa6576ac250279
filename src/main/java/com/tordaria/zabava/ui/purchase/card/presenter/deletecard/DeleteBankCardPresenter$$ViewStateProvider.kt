/*
 * Returns a new IDeleteBankCardView$$State whenever Moxy asks for DeleteBankCardPresenter's view
 * state, so each presenter instance gets its own.
 */
package com.tordaria.zabava.ui.purchase.card.presenter.deletecard

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.purchase.card.view.deletecard.`IDeleteBankCardView$$State`

class `DeleteBankCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IDeleteBankCardView$$State`()
}
