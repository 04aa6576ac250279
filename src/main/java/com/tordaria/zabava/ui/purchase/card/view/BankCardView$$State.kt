/*
 * Records and forwards BankCardView calls for Moxy. Each method wraps its call in a command,
 * passes it to mViewCommands.beforeApply, calls every attached view, then calls afterApply. With
 * no view attached, the method returns after beforeApply, so the command is kept only as its
 * strategy allows, and kept commands reach views when they attach. Errors are skipped, close and
 * navigate run once, and both progress calls are added to the end.
 */
package com.tordaria.zabava.ui.purchase.card.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.utils.Router

class `BankCardView$$State` : MvpViewState<BankCardView>(), BankCardView {

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        mViewCommands.beforeApply(command)
        // SkipStrategy never stores the command, so an error raised while no view is attached is
        // lost.
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showError(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun close() {
        val command = CloseCommand()
        mViewCommands.beforeApply(command)
        // With no view attached, close stays queued, because afterApply, which would remove a
        // one-execution command, is never reached.
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.close()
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

    inner class ShowErrorCommand(val message: String) : ViewCommand<BankCardView>("showError", SkipStrategy::class.java) {
        override fun apply(view: BankCardView) {
            view.showError(message)
        }
    }

    inner class CloseCommand : ViewCommand<BankCardView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BankCardView) {
            view.close()
        }
    }

    /**
     * AddToEndStrategy appends every show and hide call, so after show, hide, show a reattached
     * view replays all three and ends with progress shown.
     */
    inner class ShowProgressCommand : ViewCommand<BankCardView>("showProgress", AddToEndStrategy::class.java) {
        override fun apply(view: BankCardView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<BankCardView>("hideProgress", AddToEndStrategy::class.java) {
        override fun apply(view: BankCardView) {
            view.hideProgress()
        }
    }

    /**
     * The command holds the lambda, so a navigation queued with no view attached runs later, when
     * a view attaches.
     */
    inner class NavigateCommand(val lambda: Router.() -> Unit) : ViewCommand<BankCardView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BankCardView) {
            view.navigate(lambda)
        }
    }
}
