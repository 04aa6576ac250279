/*
 * Records every call the presenter makes on the purchase-history screen as a command object and
 * forwards it to whichever views are attached. Each command carries a strategy that decides
 * whether it stays in the replay queue, so a view that attaches later, after recreation for
 * instance, receives what it missed. The outer methods build the command and run the queue steps
 * around the forwarding, while the inner command classes only repeat the call when replayed. List
 * and action commands stay queued for replay, while navigation, error, empty-state and retry
 * commands run only once.
 */
package com.tordaria.zabava.ui.purchase.history.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.tordaria.zabava.ui.purchase.history.presenter.PurchaseHistoryPresenter
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.Purchase
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

class `PurchaseHistoryView$$State` : MvpViewState<PurchaseHistoryView>(), PurchaseHistoryView {
    /**
     * Every method here repeats one sequence: beforeApply lets the command's strategy edit the
     * queue first, so the command is kept even with no view attached; with no view the method
     * returns before afterApply, which leaves one-execution commands queued until a view attaches
     * and replays them; otherwise each attached view gets the call directly and afterApply
     * completes the strategy's work, such as dropping a one-execution command.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        // mViews may be null or empty before any view attaches, and both cases return early.
        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.showProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.hideProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun showError(code: Int) {
        val command = ShowErrorCommand(code)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.showError(code)
        }

        mViewCommands.afterApply(command)
    }

    override fun showNoData() {
        val command = ShowNoDataCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.showNoData()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Retry clicks run once and are not replayed to a view that attaches later.
     */
    override fun retryConnectionClicked() {
        val command = RetryConnectionClickedCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.retryConnectionClicked()
        }

        mViewCommands.afterApply(command)
    }

    override fun updateActions(actions: List<PurchaseHistoryPresenter.Action>) {
        val command = UpdateActionsCommand(actions)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.updateActions(actions)
        }

        mViewCommands.afterApply(command)
    }

    override fun showPurchaseHistory(purchases: List<Purchase>) {
        val command = ShowPurchaseHistoryCommand(purchases)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.showPurchaseHistory(purchases)
        }

        mViewCommands.afterApply(command)
    }

    override fun clearPurchaseHistory() {
        val command = ClearPurchaseHistoryCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.clearPurchaseHistory()
        }

        mViewCommands.afterApply(command)
    }

    override fun openAccountInfoScreen() {
        val command = OpenAccountInfoScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.openAccountInfoScreen()
        }

        mViewCommands.afterApply(command)
    }

    override fun openAddNewCardScreen() {
        val command = OpenAddNewCardScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.openAddNewCardScreen()
        }

        mViewCommands.afterApply(command)
    }

    override fun openBankCardDeleteScreen(card: BankCard) {
        val command = OpenBankCardDeleteScreenCommand(card)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.openBankCardDeleteScreen(card)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * method may be null and is forwarded as is; the command keeps all three arguments so a replay
     * passes the same values.
     */
    override fun openChooseCardScreen(response: GetBankCardsResponse, data: RefillAccountData, method: PaymentMethod?) {
        val command = OpenChooseCardScreenCommand(response, data, method)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.openChooseCardScreen(response, data, method)
        }

        mViewCommands.afterApply(command)
    }

    override fun openAddNewCardScreenBeforeRefill(data: RefillAccountData) {
        val command = OpenAddNewCardScreenBeforeRefillCommand(data)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.openAddNewCardScreenBeforeRefill(data)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The first constructor argument is the command's tag, here the method name.
     * OneExecutionStateStrategy drops the command once a view has run it, so reattaching does not
     * open the account screen again.
     */
    inner class OpenAccountInfoScreenCommand : ViewCommand<PurchaseHistoryView>("openAccountInfoScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PurchaseHistoryView) {
            view.openAccountInfoScreen()
        }
    }

    /**
     * AddToEndSingleStrategy removes any earlier command of this class before queuing, so only the
     * latest action list is replayed.
     */
    inner class UpdateActionsCommand(
            val list: List<PurchaseHistoryPresenter.Action>
    ) : ViewCommand<PurchaseHistoryView>("updateActions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PurchaseHistoryView) {
            view.updateActions(list)
        }
    }

    inner class OpenBankCardDeleteScreenCommand(
            val card: BankCard
    ) : ViewCommand<PurchaseHistoryView>("openBankCardDeleteScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PurchaseHistoryView) {
            view.openBankCardDeleteScreen(card)
        }
    }

    inner class OpenChooseCardScreenCommand(
            val response: GetBankCardsResponse,
            val data: RefillAccountData,
            val method: PaymentMethod?
    ) : ViewCommand<PurchaseHistoryView>("openChooseCardScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PurchaseHistoryView) {
            view.openChooseCardScreen(response, data, method)
        }
    }

    inner class OpenAddNewCardScreenBeforeRefillCommand(
            val data: RefillAccountData
    ) : ViewCommand<PurchaseHistoryView>("openAddNewCardScreenBeforeRefill", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PurchaseHistoryView) {
            view.openAddNewCardScreenBeforeRefill(data)
        }
    }

    inner class OpenAddNewCardScreenCommand : ViewCommand<PurchaseHistoryView>("openAddNewCardScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PurchaseHistoryView) {
            view.openAddNewCardScreen()
        }
    }

    /**
     * AddToEndStrategy appends every list shown, so a new view replays them all in call order
     * until the queue is cleared.
     */
    inner class ShowPurchaseHistoryCommand(
            val purchases: List<Purchase>
    ) : ViewCommand<PurchaseHistoryView>("showPurchaseHistory", AddToEndStrategy::class.java) {
        override fun apply(view: PurchaseHistoryView) {
            view.showPurchaseHistory(purchases)
        }
    }

    /**
     * SingleStateStrategy empties the whole queue, action and progress commands included, before
     * queuing this one; after show(A), show(B), clear, show(C), a newly attached view replays only
     * clear and then show(C).
     */
    inner class ClearPurchaseHistoryCommand : ViewCommand<PurchaseHistoryView>("clearPurchaseHistory", SingleStateStrategy::class.java) {
        override fun apply(view: PurchaseHistoryView) {
            view.clearPurchaseHistory()
        }
    }

    inner class RetryConnectionClickedCommand : ViewCommand<PurchaseHistoryView>("retryConnectionClicked", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PurchaseHistoryView) {
            view.retryConnectionClicked()
        }
    }

    /**
     * Errors run once as well, so a view that attaches after the error was delivered does not see
     * it again.
     */
    inner class ShowErrorCommand(
            val code: Int
    ) : ViewCommand<PurchaseHistoryView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PurchaseHistoryView) {
            view.showError(code)
        }
    }

    inner class ShowNoDataCommand : ViewCommand<PurchaseHistoryView>("showNoData", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PurchaseHistoryView) {
            view.showNoData()
        }
    }

    /**
     * Show and hide progress share the tag PROGRESS_TAG instead of a method name, so the tag
     * strategy sees both under one key.
     */
    inner class ShowProgressCommand : ViewCommand<PurchaseHistoryView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: PurchaseHistoryView) {
            view.showProgress()
        }
    }

    /**
     * Same tag as ShowProgressCommand; the two strings must match for the shared key to hold.
     */
    inner class HideProgressCommand : ViewCommand<PurchaseHistoryView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: PurchaseHistoryView) {
            view.hideProgress()
        }
    }
}
