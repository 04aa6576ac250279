/*
 * Supplies Moxy with the view state for PurchaseOptionView, returning a new
 * PurchaseOptionView$$State instance on every call.
 */
package com.tordaria.zabava.ui.mediaitem.purchases.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.mediaitem.purchases.view.`PurchaseOptionView$$State`

class PurchasePresenterViewStateProvider : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PurchaseOptionView$$State`()
    }
}
