/*
 * Records IDeleteBankCardView calls for Moxy, so a view that attaches late, or attaches again,
 * sees the screen's state. Each method wraps its arguments in a command, queues it by strategy,
 * calls every attached view and then lets the strategy finish. With no view attached it stops
 * before that last step, so the command stays queued. Errors and closing run once, the delete
 * button keeps its latest state, and progress calls pile up in order.
 */
package com.tordaria.zabava.ui.purchase.card.view.deletecard

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `IDeleteBankCardView$$State` : MvpViewState<IDeleteBankCardView>(), IDeleteBankCardView {

    override fun showError(errorMessage: String) {
        val command = ShowErrorCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showError(errorMessage)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Example: calling with false and then true leaves one command, holding true, in the queue, so
     * a reattached view shows the button enabled.
     */
    override fun setDeleteButtonEnableState(isEnabled: Boolean) {
        val command = SetDeleteButtonEnableStateCommand(isEnabled)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.setDeleteButtonEnableState(isEnabled)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * If no view is attached, close stays queued, runs when a view attaches, and is then removed.
     */
    override fun close() {
        val command = CloseCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.close()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndStrategy keeps every call: after show, hide and show, the queue replays all three in
     * that order, so the view ends with progress shown.
     */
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
     * One-shot: a message that has been shown is not shown again when a view reattaches.
     */
    inner class ShowErrorCommand(val errorMessage: String) : ViewCommand<IDeleteBankCardView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDeleteBankCardView) {
            view.showError(errorMessage)
        }
    }

    /**
     * Because commands are replaced by class, only the newest enabled state survives in the queue.
     */
    inner class SetDeleteButtonEnableStateCommand(val isEnabled: Boolean) : ViewCommand<IDeleteBankCardView>("setDeleteButtonEnableState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IDeleteBankCardView) {
            view.setDeleteButtonEnableState(isEnabled)
        }
    }

    inner class CloseCommand : ViewCommand<IDeleteBankCardView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDeleteBankCardView) {
            view.close()
        }
    }

    inner class ShowProgressCommand : ViewCommand<IDeleteBankCardView>("showProgress", AddToEndStrategy::class.java) {
        override fun apply(view: IDeleteBankCardView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<IDeleteBankCardView>("hideProgress", AddToEndStrategy::class.java) {
        override fun apply(view: IDeleteBankCardView) {
            view.hideProgress()
        }
    }
}
