/*
 * Declares the commands a presenter sends to the device switching screen, with Moxy strategies
 * choosing how each one is kept for replay.
 */
package com.tordaria.zabava.ui.devices.view

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

interface ISwitchDevicesView : MvpProgressView, NavigableView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(message: String)

    /**
     * Toasts are dropped when no view is attached, unlike showError, which is replayed once.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showErrorToast(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun requestFocusOnActions()
}
