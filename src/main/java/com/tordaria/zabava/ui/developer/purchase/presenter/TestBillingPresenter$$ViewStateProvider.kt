/*
 * Supplies Moxy with a new TestBillingViewState each time TestBillingPresenter needs a view state
 * to hold its commands.
 */
package com.tordaria.zabava.ui.developer.purchase.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.developer.purchase.view.TestBillingViewState

class `TestBillingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TestBillingViewState()
}
