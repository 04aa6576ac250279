/*
 * Each getViewState call returns a new IAccountInfoView$$State, through which an
 * AccountInfoPresenter queues and replays its view commands.
 */
package com.tordaria.zabava.ui.purchase.info.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.purchase.info.view.`IAccountInfoView$$State`

class `AccountInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IAccountInfoView$$State`()
}
