/*
 * Defines the refill-needed screen by combining the progress and refill-flow views with its own
 * error, action and close calls. All are one-time commands unless a method says otherwise.
 */
package com.tordaria.zabava.ui.purchase.refillneeded.view

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.purchase.refill.view.RefillFlowView

@StateStrategyType(OneExecutionStateStrategy::class)
interface RefillNeededView : MvpProgressView, RefillFlowView {

    fun error(errorMessage: String)

    fun showRefillNeededActions()

    fun closeSelf()
}
