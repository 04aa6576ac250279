/*
 * Supplies the view state for BillingPresenter: each getViewState call returns a new
 * BillingView$$State, which holds the commands sent to the billing view.
 */
package com.tordaria.zabava.ui.purchase.billing.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.purchase.billing.view.`BillingView$$State`

open class `BillingPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `BillingView$$State`()
    }
}
