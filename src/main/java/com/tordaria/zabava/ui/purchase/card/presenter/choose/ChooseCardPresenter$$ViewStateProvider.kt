/*
 * Supplies ChooseCardPresenter with a fresh ChooseCardView$$State per request, in which Moxy keeps
 * that presenter's commands for attached views.
 */
package com.tordaria.zabava.ui.purchase.card.presenter.choose

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.purchase.card.view.choose.`ChooseCardView$$State`

class `ChooseCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ChooseCardView$$State`()
}
