/*
 * Stands between BillingPresenter and its attached views. Each BillingView call is wrapped in a
 * command object, registered with the command queue, forwarded to every attached view, and then
 * released. Under OneExecutionStateStrategy the queue holds a command until it has been applied,
 * so a call made while no view is attached is kept, replayed once a view attaches, and then
 * dropped.
 */
package com.tordaria.zabava.ui.purchase.billing.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.tordaria.zabava.utils.Router

class `BillingView$$State` : MvpViewState<BillingView>(), BillingView {
    override fun showError(message: String, isNeedToCloseFragment: Boolean) {
        val command = ShowErrorCommand(message, isNeedToCloseFragment)
        // The command's strategy records it before the attached views receive it
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, which leaves the command queued for the next view to
        // attach.
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showError(message, isNeedToCloseFragment)
        }

        mViewCommands.afterApply(command)
    }

    override fun showAddGoogleAccount() {
        val command = ShowAddGoogleAccountCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showAddGoogleAccount()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The navigation lambda is stored in the command as is, so a queued navigate runs against the
     * router of whichever view applies it later.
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

    inner class ShowErrorCommand(val message: String, val isNeedToCloseFragment: Boolean) :
            ViewCommand<BillingView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BillingView) {
            view.showError(message, isNeedToCloseFragment)
        }
    }

    inner class ShowAddGoogleAccountCommand :
            ViewCommand<BillingView>("showAddGoogleAccount", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BillingView) {
            view.showAddGoogleAccount()
        }
    }

    inner class NavigateCommand(val command: Router.() -> Unit) :
            ViewCommand<BillingView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BillingView) {
            view.navigate(command)
        }
    }
}
