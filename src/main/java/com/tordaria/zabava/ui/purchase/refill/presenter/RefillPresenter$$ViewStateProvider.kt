/*
 * Each getViewState call hands a RefillPresenter a new RefillView$$State to queue and replay its
 * view commands.
 */
package com.tordaria.zabava.ui.purchase.refill.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.purchase.refill.view.`RefillView$$State`

class `RefillPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `RefillView$$State`()
}
