/*
 * Implements ISwitchDevicesView as a Moxy view state: every call wraps its arguments in a command
 * and queues it with beforeApply. It then forwards the call to each attached view and calls
 * afterApply. Returning early when no view is attached skips afterApply, so commands the strategy
 * kept are replayed later through apply. The one-execution commands are cleared once they have
 * run, while the toast command is never kept.
 */
package com.tordaria.zabava.ui.devices.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

/**
 * Records each view call as a command and forwards it to the attached views.
 */
class `ISwitchDevicesView$$State` : MvpViewState<ISwitchDevicesView>(), ISwitchDevicesView {

    /**
     * Shares PROGRESS_TAG with HideProgressCommand, and both hand that tag to the same tag-based
     * strategy.
     */
    inner class ShowProgressCommand : ViewCommand<ISwitchDevicesView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ISwitchDevicesView) {
            view.showProgress()
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        // Recording must come before the empty check, otherwise a call made before attachment
        // would be lost.
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.showProgress() }

        mViewCommands.afterApply(command)
    }

    /**
     * With OneExecutionStateStrategy, an error shown before any view attaches waits in the queue
     * and runs once on the first attach.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<ISwitchDevicesView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISwitchDevicesView) {
            view.showError(message)
        }
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.showError(message) }

        mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy never queues, so a toast requested with no view attached disappears.
     */
    inner class ShowErrorToastCommand(val message: String) : ViewCommand<ISwitchDevicesView>("showErrorToast",
            SkipStrategy::class.java) {
        override fun apply(view: ISwitchDevicesView) {
            view.showErrorToast(message)
        }
    }

    override fun showErrorToast(message: String) {
        val command = ShowErrorToastCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.showErrorToast(message) }

        mViewCommands.afterApply(command)
    }

    /**
     * The Router lambda is stored as it is and run once by the view, not repeated on later
     * attaches.
     */
    inner class NavigateCommand(val function: Router.() -> Unit) :
            ViewCommand<ISwitchDevicesView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISwitchDevicesView) {
            view.navigate(function)
        }
    }

    override fun navigate(function: Router.() -> Unit) {
        val command = NavigateCommand(function)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.navigate(function) }

        mViewCommands.afterApply(command)
    }

    inner class HideProgressCommand : ViewCommand<ISwitchDevicesView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ISwitchDevicesView) {
            view.hideProgress()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.hideProgress() }

        mViewCommands.afterApply(command)
    }

    /**
     * Focus requests are one-shot, so a recreated view is not refocused after the request has
     * already run.
     */
    inner class RequestFocusOnActionsCommand :
            ViewCommand<ISwitchDevicesView>("requestFocusOnActions", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISwitchDevicesView) {
            view.requestFocusOnActions()
        }
    }

    override fun requestFocusOnActions() {
        val command = RequestFocusOnActionsCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.requestFocusOnActions() }
        // When views were attached, afterApply removes the focus command right away, so it reaches
        // only the views present at call time.
        mViewCommands.afterApply(command)
    }
}
