/*
 * Lists the commands the presenter sends to the delete-card screen, each with a Moxy state
 * strategy. Errors and close run once and are not replayed when a view re-attaches. For the delete
 * button's enabled state, only the latest value is kept and reapplied.
 */
package com.tordaria.zabava.ui.purchase.card.view.deletecard

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView

interface IDeleteBankCardView : MvpProgressView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(errorMessage: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setDeleteButtonEnableState(isEnabled: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()
}
