/*
 * Records the promo code screen's calls as Moxy view commands and forwards them to the attached
 * views. Each override uses the same sequence: beforeApply, an early return when there are no
 * views, the call on each view, then afterApply. The three one-off results (an error, success and
 * closing) use OneExecutionStateStrategy and run once on the next view. The progress pair uses a
 * strategy from the app's own utilities instead.
 */
package com.tordaria.zabava.ui.promo.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

class `IActivatePromocodeView$$State` : MvpViewState<IActivatePromocodeView>(), IActivatePromocodeView {
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        // With no view attached, afterApply is skipped, so a one-time command stays queued until
        // the next view attaches and runs it there.
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showProgress()
        }
        mViewCommands.afterApply(command)
    }

    override fun showError(error: String) {
        val command = ShowErrorCommand(error)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showError(error)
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

    override fun showPromocodeActivatedMessageAndRestart(message: PushMessage?) {
        val command = ShowPromocodeActivatedMessageAndRestartCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showPromocodeActivatedMessageAndRestart(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun closeScreen() {
        val command = CloseScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.closeScreen()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Hide and show progress are built with the same tag and strategy, whereas every other command
     * here uses its method name as its tag.
     */
    inner class HideProgressCommand : ViewCommand<IActivatePromocodeView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: IActivatePromocodeView) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand : ViewCommand<IActivatePromocodeView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: IActivatePromocodeView) {
            view.showProgress()
        }
    }

    inner class CloseScreenCommand : ViewCommand<IActivatePromocodeView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IActivatePromocodeView) {
            view.closeScreen()
        }
    }

    /**
     * Kept only until one view has shown it, so a recreated screen does not repeat the error.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<IActivatePromocodeView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IActivatePromocodeView) {
            view.showError(message)
        }
    }

    /**
     * Runs once, so the toast and navigation do not happen again when a view reattaches.
     */
    inner class ShowPromocodeActivatedMessageAndRestartCommand(val message: PushMessage?) : ViewCommand<IActivatePromocodeView>("showPromocodeActivatedMessageAndRestart", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IActivatePromocodeView) {
            view.showPromocodeActivatedMessageAndRestart(message)
        }
    }
}
