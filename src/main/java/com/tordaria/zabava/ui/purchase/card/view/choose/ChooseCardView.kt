/*
 * Defines the Moxy view contract the choose-card presenter drives, with a replay strategy chosen
 * for each call.
 */
package com.tordaria.zabava.ui.purchase.card.view.choose

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.ui.purchase.card.presenter.choose.BankCardAction
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import ru.rt.video.app.payment.api.data.BankCard

interface ChooseCardView : MvpView, NavigableView {

    /**
     * The last list is kept in the view state and replayed to a recreated view, so the cards
     * reappear after recreation.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBankCards(actions: List<BankCardAction>)

    /**
     * These calls run once and are not replayed, so a dialog or navigation does not repeat when
     * the view reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onBankCardSelected(bankCard: BankCard)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openRefillAccountWithBankCard(bankCard: BankCard, refillAccountData: RefillAccountData)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openRefillAccountWithNewCard(refillAccountData: RefillAccountData)
}
