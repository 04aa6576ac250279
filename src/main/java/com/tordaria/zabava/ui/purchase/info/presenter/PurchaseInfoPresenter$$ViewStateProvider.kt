/*
 * Each getViewState call returns a new PurchaseInfoView$$State, through which a
 * PurchaseInfoPresenter queues and replays its view commands.
 */
package com.tordaria.zabava.ui.purchase.info.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.purchase.info.view.`PurchaseInfoView$$State`

class `PurchaseInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `PurchaseInfoView$$State`()
}
