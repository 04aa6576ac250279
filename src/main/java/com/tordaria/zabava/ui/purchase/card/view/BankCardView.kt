/*
 * View contract for card screens that adds error display and closing to progress and navigation.
 * Under Moxy, SkipStrategy calls are not replayed to a reattached view, and
 * OneExecutionStateStrategy runs close once.
 */
package com.tordaria.zabava.ui.purchase.card.view

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

interface BankCardView : MvpProgressView, NavigableView {
    @StateStrategyType(SkipStrategy::class)
    fun showError(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()
}
