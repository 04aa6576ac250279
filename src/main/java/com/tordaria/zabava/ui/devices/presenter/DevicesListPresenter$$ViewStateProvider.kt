package com.tordaria.zabava.ui.devices.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.devices.view.`IDevicesListView$$State`

/**
 * Moxy view state provider: hands each new DevicesListPresenter its view state.
 */
class `DevicesListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IDevicesListView$$State`()
}
