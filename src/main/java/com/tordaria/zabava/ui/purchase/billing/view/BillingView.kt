/*
 * Declares the calls a billing presenter makes on its screen. The class-level
 * OneExecutionStateStrategy covers every method, including navigate from NavigableView, so each
 * command is delivered once rather than replayed on every reattach.
 */
package com.tordaria.zabava.ui.purchase.billing.view

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

@StateStrategyType(OneExecutionStateStrategy::class)
interface BillingView : NavigableView {
    fun showError(message: String, isNeedToCloseFragment: Boolean)
    fun showAddGoogleAccount()
}
