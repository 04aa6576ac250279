/*
 * Stands between the presenter and the attached views, recording each call as a ViewCommand. Each
 * call first goes to the command queue, then to every attached view, then to the queue again. The
 * strategy of each command decides whether it is kept and replayed when a view attaches later.
 */
package com.tordaria.zabava.ui.purchase.info.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.utils.Router

class `PurchaseInfoView$$State` : MvpViewState<PurchaseInfoView>(), PurchaseInfoView {
    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        // beforeApply runs even when no view is attached, so a command the strategy keeps waits in
        // the queue for the next view.
        mViewCommands.beforeApply(command)
        // With no attached views, afterApply is skipped. A SkipStrategy error is therefore lost,
        // while a OneExecutionStateStrategy navigation stays queued until a view attaches.
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showError(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun navigate(command: (Router) -> Unit) {
        val command1 = NavigateCommand(command)
        mViewCommands.beforeApply(command1)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.navigate(command)
        }
        mViewCommands.afterApply(command1)
    }

    override fun showAccountIcon() {
        val command = ShowAccountIconCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showAccountIcon()
        }
        mViewCommands.afterApply(command)
    }

    override fun updateIcon(iconUrl: String) {
        val command = UpdateIconCommand(iconUrl)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.updateIcon(iconUrl)
        }
        mViewCommands.afterApply(command)
    }

    class NavigateCommand(val command: (Router) -> Unit) :
        ViewCommand<PurchaseInfoView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PurchaseInfoView) {
            mvpView.navigate(command)
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the latest command of this kind. The icon is therefore
     * restored on reattach without piling up duplicates.
     */
    class ShowAccountIconCommand : ViewCommand<PurchaseInfoView>(
        "showAccountIcon",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: PurchaseInfoView) {
            mvpView.showAccountIcon()
        }
    }

    class UpdateIconCommand(val iconUrl: String) :
        ViewCommand<PurchaseInfoView>("updateIcon", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PurchaseInfoView) {
            mvpView.updateIcon(iconUrl)
        }
    }

    class ShowErrorCommand(val message: String) :
        ViewCommand<PurchaseInfoView>("showError", SkipStrategy::class.java) {
        override fun apply(mvpView: PurchaseInfoView) {
            mvpView.showError(message)
        }
    }
}
