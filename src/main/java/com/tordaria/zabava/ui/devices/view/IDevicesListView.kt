/*
 * Declares the commands a presenter sends to the device list screen. Each command carries a Moxy
 * strategy that decides whether the view state keeps it for replay.
 */
package com.tordaria.zabava.ui.devices.view

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.ui.devices.DeviceAction

interface IDevicesListView : MvpProgressView, NavigableView {

    /**
     * Errors are not stored, so a view that attaches later never sees them.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showError(message: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDevices(data: List<DeviceAction>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun notifyItemDeleted(itemId: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showInfo(info: Int)
}
