/*
 * Queues and relays RefillNeededView calls for Moxy. Each method wraps its arguments in a command
 * and registers it with the command queue through beforeApply. It then calls the same method on
 * every attached view and calls afterApply. When no view is attached, it returns before
 * afterApply, so the queue keeps the command until a view attaches. Most commands use
 * OneExecutionStateStrategy and run once. Show and hide progress share one tag under a tag-based
 * strategy, so they act as a single progress slot.
 */
package com.tordaria.zabava.ui.purchase.refillneeded.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

class `RefillNeededView$$State` : MvpViewState<RefillNeededView>(), RefillNeededView {

    override fun openChooseCardScreen(
        bankCardsResponse: GetBankCardsResponse,
        accountData: RefillAccountData,
        paymentMethod: PaymentMethod?
    ) {
        val command = OpenChooseCardScreenCommand(bankCardsResponse, accountData, paymentMethod)
        // Registers the command before any view is called. This is what lets a command issued
        // while no view is attached still be replayed later.
        mViewCommands.beforeApply(command)
        // Leaves afterApply uncalled when there is no view, so the command is not marked as
        // applied.
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.openChooseCardScreen(bankCardsResponse, accountData, paymentMethod)
        }
        // Lets the strategy update the queue once every attached view has handled the call. Under
        // OneExecutionStateStrategy this means it is not replayed again.
        mViewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showProgress()
        }
        mViewCommands.afterApply(command)
    }

    override fun error(message: String) {
        val command = ErrorCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.error(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showRefillNeededActions() {
        val command = ShowRefillNeededActionsCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showRefillNeededActions()
        }
        mViewCommands.afterApply(command)
    }

    override fun openAddNewCardScreenBeforeRefill(accountData: RefillAccountData) {
        val command = OpenAddNewCardScreenBeforeRefillCommand(accountData)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.openAddNewCardScreenBeforeRefill(accountData)
        }
        mViewCommands.afterApply(command)
    }

    override fun closeSelf() {
        val command = CloseSelfCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.closeSelf()
        }
        mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.hideProgress()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command keeps the call's arguments so that apply can repeat the same call on a
     * view that attaches later.
     */
    inner class CloseSelfCommand : ViewCommand<RefillNeededView>("closeSelf", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RefillNeededView) {
            view.closeSelf()
        }
    }

    inner class ErrorCommand(
        val message: String
    ) : ViewCommand<RefillNeededView>("error", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RefillNeededView) {
            view.error(message)
        }
    }

    inner class OpenAddNewCardScreenBeforeRefillCommand(
        val accountData: RefillAccountData
    ) : ViewCommand<RefillNeededView>(
        "openAddNewCardScreenBeforeRefill",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: RefillNeededView) {
            view.openAddNewCardScreenBeforeRefill(accountData)
        }
    }

    /**
     * The nullable payment method is stored as given and replayed unchanged, including null.
     */
    inner class OpenChooseCardScreenCommand(
        val bankCardsResponse: GetBankCardsResponse,
        val accountData: RefillAccountData,
        val paymentMethod: PaymentMethod?
    ) : ViewCommand<RefillNeededView>("openChooseCardScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RefillNeededView) {
            view.openChooseCardScreen(bankCardsResponse, accountData, paymentMethod)
        }
    }

    inner class ShowRefillNeededActionsCommand :
        ViewCommand<RefillNeededView>("showRefillNeededActions", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RefillNeededView) {
            view.showRefillNeededActions()
        }
    }

    /**
     * Shares the tag with HideProgressCommand, so the tag strategy can treat the two as one
     * progress state.
     */
    inner class ShowProgressCommand :
        ViewCommand<RefillNeededView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: RefillNeededView) {
            view.showProgress()
        }
    }

    /**
     * Uses the same tag as ShowProgressCommand, so showing and hiding progress act on one slot in
     * the queue.
     */
    inner class HideProgressCommand :
        ViewCommand<RefillNeededView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: RefillNeededView) {
            view.hideProgress()
        }
    }
}
