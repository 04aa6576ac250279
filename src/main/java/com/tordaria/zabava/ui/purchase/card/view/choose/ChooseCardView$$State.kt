/*
 * Records ChooseCardView calls for Moxy and forwards them to the views. Each view method wraps its
 * arguments in a command, lets the command queue place it by the command's strategy, calls every
 * attached view, then tells the queue the command ran. When no view is attached, the method
 * returns before afterApply, so the command waits in the queue and runs when a view attaches. The
 * card list is kept as its latest value, while selection, both refill openings and navigation are
 * one-shot.
 */
package com.tordaria.zabava.ui.purchase.card.view.choose

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.tordaria.zabava.ui.purchase.card.presenter.choose.BankCardAction
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.payment.api.data.BankCard

class `ChooseCardView$$State` : MvpViewState<ChooseCardView>(), ChooseCardView {

    /**
     * Example: called twice, with list A and then list B, AddToEndSingleStrategy leaves only B
     * queued, so a view that attaches later draws B alone.
     */
    override fun showBankCards(actions: List<BankCardAction>) {
        val command = ShowBankCardsCommand(actions)
        mViewCommands.beforeApply(command)
        // With no view attached, skipping afterApply keeps a one-shot command queued until the
        // next attach instead of dropping it unseen.
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showBankCards(actions)
        }
        // For one-shot commands this removes them again, so a later attach does not repeat them;
        // for the card list it does nothing and the list stays queued.
        mViewCommands.afterApply(command)
    }

    override fun onBankCardSelected(bankCard: BankCard) {
        val command = OnBankCardSelectedCommand(bankCard)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.onBankCardSelected(bankCard)
        }
        mViewCommands.afterApply(command)
    }

    override fun openRefillAccountWithBankCard(bankCard: BankCard, refillAccountData: RefillAccountData) {
        val command = OpenRefillAccountWithBankCardCommand(bankCard, refillAccountData)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.openRefillAccountWithBankCard(bankCard, refillAccountData)
        }
        mViewCommands.afterApply(command)
    }

    override fun openRefillAccountWithNewCard(refillAccountData: RefillAccountData) {
        val command = OpenRefillAccountWithNewCardCommand(refillAccountData)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.openRefillAccountWithNewCard(refillAccountData)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The lambda is queued as it is and handed to navigate of the next view that attaches, if none
     * is attached now.
     */
    override fun navigate(lambda: Router.() -> Unit) {
        val command = NavigateCommand(lambda)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.navigate(lambda)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The strategy drops any earlier command of this class before adding the new one.
     */
    inner class ShowBankCardsCommand(val actions: List<BankCardAction>) : ViewCommand<ChooseCardView>("showBankCards", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChooseCardView) {
            view.showBankCards(actions)
        }
    }

    inner class OnBankCardSelectedCommand(val bankCard: BankCard) : ViewCommand<ChooseCardView>("onBankCardSelected", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChooseCardView) {
            view.onBankCardSelected(bankCard)
        }
    }

    inner class OpenRefillAccountWithBankCardCommand(val bankCard: BankCard, val refillAccountData: RefillAccountData) : ViewCommand<ChooseCardView>("openRefillAccountWithBankCard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChooseCardView) {
            view.openRefillAccountWithBankCard(bankCard, refillAccountData)
        }
    }

    inner class OpenRefillAccountWithNewCardCommand(val refillAccountData: RefillAccountData) : ViewCommand<ChooseCardView>("openRefillAccountWithNewCard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChooseCardView) {
            view.openRefillAccountWithNewCard(refillAccountData)
        }
    }

    inner class NavigateCommand(val lambda: Router.() -> Unit) : ViewCommand<ChooseCardView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChooseCardView) {
            view.navigate(lambda)
        }
    }
}
