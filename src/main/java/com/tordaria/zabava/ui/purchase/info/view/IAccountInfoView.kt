/*
 * The contract the account info presenter uses to drive its screen, with a replay strategy chosen
 * for each command.
 */
package com.tordaria.zabava.ui.purchase.info.view

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView

@StateStrategyType(OneExecutionStateStrategy::class)
interface IAccountInfoView : MvpProgressView {

    /**
     * The error screen opens once and does not replay when the view attaches again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorScreen()

    /**
     * Only the latest list is kept, so it is shown again when the view reattaches.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showAccountInfo(accountInfo: List<AccountInfoPortion>)
}
