package com.tordaria.zabava.ui.devices.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.devices.view.`IDeleteDeviceView$$State`

/**
 * Moxy view state provider: hands each new DeleteDevicesPresenter its view state.
 */
class `DeleteDevicesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IDeleteDeviceView$$State`()
}
