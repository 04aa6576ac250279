/*
 * Stands between the presenter and its views and records each view call as a command, so Moxy can
 * replay or drop it for views that attach later. Every method builds its command and lets
 * mViewCommands record it by the command's strategy. It returns early when no view is attached.
 * Otherwise it calls each attached view and then lets the queue finish the command.
 */
package com.tordaria.zabava.ui.profile.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

class `DeleteProfileView$$State` : MvpViewState<DeleteProfileView>(), DeleteProfileView {

    override fun showDeleteSuccess() {
        val command = ShowResultCommand()
        mViewCommands.beforeApply(command)
        // With no view attached the call is only recorded. Whether it reaches a view later depends
        // on the strategy, so a one-execution success can still be shown once on reattach.
        if (mViews.isNullOrEmpty()) {
            return
        }
        mViews.forEach { it.showDeleteSuccess() }
        mViewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        mViews.forEach { it.showProgress() }
        mViewCommands.afterApply(command)
    }

    inner class ShowResultCommand : ViewCommand<DeleteProfileView>("showResult", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DeleteProfileView) {
            view.showDeleteSuccess()
        }
    }

    override fun showError(error: String) {
        val command = ShowErrorCommand(error)
        mViewCommands.beforeApply(command)
        // Under SkipStrategy, an error raised while no view is attached is lost.
        if (mViews.isNullOrEmpty()) {
            return
        }
        mViews.forEach { it.showError(error) }
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(
            val message: String
    ) : ViewCommand<DeleteProfileView>("showError", SkipStrategy::class.java) {

        override fun apply(view: DeleteProfileView) {
            view.showError(message)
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
     * Show and hide progress share one tag, so the tag-based strategy sees them as the same kind
     * of command.
     */
    inner class HideProgressCommand : ViewCommand<DeleteProfileView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: DeleteProfileView) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand : ViewCommand<DeleteProfileView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: DeleteProfileView) {
            view.showProgress()
        }
    }
}
