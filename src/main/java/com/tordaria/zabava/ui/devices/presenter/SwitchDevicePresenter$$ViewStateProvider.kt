package com.tordaria.zabava.ui.devices.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.devices.view.`ISwitchDevicesView$$State`

/**
 * Moxy view state provider: hands each new SwitchDevicePresenter its view state.
 */
class `SwitchDevicePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ISwitchDevicesView$$State`()
}
