/*
 * Hands BuyConfirmationPresenter a newly built BuyConfirmationViewState each time Moxy needs one
 * to queue view commands.
 */
package com.tordaria.zabava.ui.purchase.card.presenter.buy

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.purchase.card.view.buy.BuyConfirmationViewState

class `BuyConfirmationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = BuyConfirmationViewState()
}
