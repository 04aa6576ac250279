/*
 * Buffers RefillAccountView calls so that views attached now get them at once and views attached
 * later can have them reapplied. Each override wraps its arguments in a command and passes it to
 * mViewCommands.beforeApply, so the command's strategy updates the stored queue. It then calls the
 * same method on every view in mViews and finishes with afterApply. Progress commands share one
 * tag, error and button-state commands keep only their latest instance, and the refill-success
 * command is meant to reach a view once.
 */
package com.tordaria.zabava.ui.purchase.refill.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

class `RefillAccountView$$State` : MvpViewState<RefillAccountView>(), RefillAccountView {

    override fun showProgress() {
        val command = ShowProgressCommand()
        // If no view is attached, the method returns before afterApply, so the command exists only
        // in the queue shaped by beforeApply and reaches a view when one attaches.
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showProgress()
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

    override fun onRefillSuccess(pushMessage: PushMessage?) {
        val command = OnRefillSuccessCommand(pushMessage)
        // With OneExecutionStateStrategy, returning here without afterApply keeps the success
        // command queued, so the first view that attaches still receives it once.
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.onRefillSuccess(pushMessage)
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

    // region showProgress command

    inner class ShowProgressCommand : ViewCommand<RefillAccountView>(
        "PROGRESS_TAG",
        AddToEndSingleTagStrategy::class.java
    ) {
        /**
         * apply is what the view state calls to replay this command on a view that attaches later;
         * the show and hide progress commands both pass PROGRESS_TAG to AddToEndSingleTagStrategy.
         */
        override fun apply(view: RefillAccountView) {
            view.showProgress()
        }
    }

    // endregion

    // region hideProgress command

    inner class HideProgressCommand : ViewCommand<RefillAccountView>(
        "PROGRESS_TAG",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: RefillAccountView) {
            view.hideProgress()
        }
    }

    // endregion

    // region showError command

    inner class ShowErrorCommand(val message: String) : ViewCommand<RefillAccountView>(
        "showError",
        AddToEndSingleStrategy::class.java
    ) {
        /**
         * AddToEndSingleStrategy keeps only the latest showError command, so a reattached view
         * sees the last message rather than every earlier one.
         */
        override fun apply(view: RefillAccountView) {
            view.showError(message)
        }
    }

    // endregion

    // region setRefillButtonEnableState command

    inner class SetRefillButtonEnableStateCommand(val isEnabled: Boolean) : ViewCommand<RefillAccountView>(
        "setRefillButtonEnableState",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: RefillAccountView) {
            view.setRefillButtonEnableState(isEnabled)
        }
    }

    override fun setRefillButtonEnableState(isEnabled: Boolean) {
        val command = SetRefillButtonEnableStateCommand(isEnabled)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.setRefillButtonEnableState(isEnabled)
        }
        mViewCommands.afterApply(command)
    }

    // endregion

    // region onRefillSuccess command

    inner class OnRefillSuccessCommand(val message: PushMessage?) : ViewCommand<RefillAccountView>(
            "onRefillSuccess",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: RefillAccountView) {
            view.onRefillSuccess(message)
        }
    }

    // endregion
}
