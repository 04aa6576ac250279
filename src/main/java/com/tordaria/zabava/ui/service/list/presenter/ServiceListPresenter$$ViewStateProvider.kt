/*
 * Moxy provider that gives the presenter a new ServiceListView$$State, which records view commands
 * and replays them to views attached later.
 */
package com.tordaria.zabava.ui.service.list.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.service.list.view.`ServiceListView$$State`

open class `ServiceListPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ServiceListView$$State`()
    }
}
