/*
 * Supplies Moxy with the view state for SaleScreenPresenter; each getViewState call returns a new
 * SaleScreenView$$State instance.
 */
package com.tordaria.zabava.ui.salescreen.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.salescreen.view.`SaleScreenView$$State`

class `SaleScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SaleScreenView$$State`()
}
