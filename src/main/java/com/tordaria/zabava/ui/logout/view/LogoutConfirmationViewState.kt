/*
 * Sits between the presenter and any attached LogoutConfirmationView, turning each call into a
 * command object so Moxy can decide whether to keep it for views that attach later. Each method
 * records the command first, then forwards the call to every attached view and marks the command
 * as applied. Navigation uses OneExecutionStateStrategy, so it is kept until a view receives it
 * once. Error and success texts use SkipStrategy, so they are dropped when no view is attached.
 */
package com.tordaria.zabava.ui.logout.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.utils.Router

class LogoutConfirmationViewState : MvpViewState<LogoutConfirmationView>(), LogoutConfirmationView {
    override fun showError(error: String) {
        ShowErrorCommand(error).run {
            mViewCommands.beforeApply(this)
            // With no view attached the method stops here and skips afterApply; the command stays
            // wherever beforeApply put it.
            if (mViews.isNullOrEmpty()) {
                return
            }
            mViews.forEach { it.showError(error) }
            mViewCommands.afterApply(this)
        }
    }

    override fun navigate(lambda: Router.() -> Unit) {
        NavigateCommand(lambda).run {
            mViewCommands.beforeApply(this)
            if (mViews.isNullOrEmpty()) {
                return
            }
            mViews.forEach { it.navigate(lambda) }
            mViewCommands.afterApply(this)
        }
    }

    override fun showSuccess(message: String) {
        ShowSuccessCommand(message).run {
            mViewCommands.beforeApply(this)
            if (mViews.isNullOrEmpty()) {
                return
            }
            mViews.forEach { it.showSuccess(message) }
            mViewCommands.afterApply(this)
        }
    }

    /**
     * Carries the navigation lambda so it can be replayed on a view that attaches later.
     */
    inner class NavigateCommand(val lambda: Router.() -> Unit) : ViewCommand<LogoutConfirmationView>(
        "navigate",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: LogoutConfirmationView) {
            view.navigate(lambda)
        }
    }

    inner class ShowErrorCommand(val error: String) : ViewCommand<LogoutConfirmationView>(
        "showError",
        SkipStrategy::class.java
    ) {
        override fun apply(view: LogoutConfirmationView) {
            view.showError(error)
        }
    }

    inner class ShowSuccessCommand(val message: String) : ViewCommand<LogoutConfirmationView>(
        "showSuccess",
        SkipStrategy::class.java
    ) {
        override fun apply(view: LogoutConfirmationView) {
            view.showSuccess(message)
        }
    }
}
