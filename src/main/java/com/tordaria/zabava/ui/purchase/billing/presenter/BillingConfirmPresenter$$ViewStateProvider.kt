/*
 * Supplies this presenter's view state: each getViewState call returns a new
 * BillingConfirmView$$State, which queues view commands and passes them to attached views.
 */
package com.tordaria.zabava.ui.purchase.billing.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.purchase.billing.view.`BillingConfirmView$$State`

open class `BillingConfirmPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
      return `BillingConfirmView$$State`()
    }
}
