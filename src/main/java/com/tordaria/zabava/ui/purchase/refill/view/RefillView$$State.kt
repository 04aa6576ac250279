/*
 * Records RefillView calls as commands and forwards them to every attached view, so a view that
 * attaches later can have them reapplied. Each method builds the matching command and lets
 * mViewCommands.beforeApply apply that command's strategy to the stored queue. It then calls the
 * method on each view in mViews and finishes with afterApply; if no view is attached, it returns
 * right after beforeApply. Show and hide progress share the PROGRESS_TAG tag, while closing,
 * errors and both navigation commands use OneExecutionStateStrategy.
 */
package com.tordaria.zabava.ui.purchase.refill.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData

import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

class `RefillView$$State` : MvpViewState<RefillView>(), RefillView {

    override fun closeSelf() {
        val command = CloseSelfCommand()
        // Closing is one-shot: beforeApply queues the command, and if no view is attached the
        // early return leaves it queued, so the screen still closes once a view attaches.
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.closeSelf()
        }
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

    override fun openAddNewCardScreenBeforeRefill(refillAccountData: RefillAccountData) {
        val command = OpenAddNewCardScreenBeforeRefillCommand(refillAccountData)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.openAddNewCardScreenBeforeRefill(refillAccountData)
        }
        mViewCommands.afterApply(command)
    }

    override fun openChooseCardScreen(
            bankCardsResponse: GetBankCardsResponse, refillAccountData: RefillAccountData,
            paymentMethod: PaymentMethod?
    ) {
        // All three arguments are captured in the command, so a replay on a later view opens the
        // card screen with the same cards, refill data and payment method.
        val command = OpenChooseCardScreenCommand(bankCardsResponse, refillAccountData, paymentMethod)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.openChooseCardScreen(bankCardsResponse, refillAccountData, paymentMethod)
        }
        // afterApply lets OneExecutionStateStrategy drop the command once it has reached the
        // attached views, so recreating the view does not open the card screen a second time.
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

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showError(message)
        }
        mViewCommands.afterApply(command)
    }

    // region showProgress command

    inner class ShowProgressCommand : ViewCommand<RefillView>(
            "PROGRESS_TAG",
            AddToEndSingleTagStrategy::class.java
    ) {
        /**
         * Replays showing progress on a view; both progress commands pass PROGRESS_TAG to
         * AddToEndSingleTagStrategy, so they are grouped under the same tag.
         */
        override fun apply(view: RefillView) {
            view.showProgress()
        }
    }

    // endregion

    // region hideProgress command

    inner class HideProgressCommand : ViewCommand<RefillView>(
            "PROGRESS_TAG",
            AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: RefillView) {
            view.hideProgress()
        }
    }

    // endregion

    // region closeSelf command

    inner class CloseSelfCommand : ViewCommand<RefillView>(
            "closeSelf",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: RefillView) {
            view.closeSelf()
        }
    }

    // endregion

    // region error command

    inner class ShowErrorCommand(val message: String) : ViewCommand<RefillView>(
            "showError",
            OneExecutionStateStrategy::class.java
    ) {
        /**
         * Unlike the refill-account view state, errors here use OneExecutionStateStrategy, so a
         * message is delivered once and is not repeated when a view reattaches.
         */
        override fun apply(view: RefillView) {
            view.showError(message)
        }
    }

    //endregion

    // region openAddNewCardScreenBeforeRefill command

    inner class OpenAddNewCardScreenBeforeRefillCommand(val refillAccountData: RefillAccountData) : ViewCommand<RefillView>(
            "openAddNewCardScreenBeforeRefill",
            OneExecutionStateStrategy::class.java
    ) {
        /**
         * Replays opening the add-card screen with the refill data captured when the call was
         * made.
         */
        override fun apply(view: RefillView) {
            view.openAddNewCardScreenBeforeRefill(refillAccountData)
        }
    }

    //endregion

    // region openChooseCardScreen command

    inner class OpenChooseCardScreenCommand(
            val bankCardsResponse: GetBankCardsResponse,
            val refillAccountData: RefillAccountData,
            val paymentMethod: PaymentMethod?
    ) : ViewCommand<RefillView>("openChooseCardScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RefillView) {
            view.openChooseCardScreen(bankCardsResponse, refillAccountData, paymentMethod)
        }
    }
    //endregion
}
