/*
 * Sits between the presenter and the real views, recording each call as a command so it can be
 * replayed to views that attach later. Every method follows the same order. It builds a command
 * and lets the queue record it with beforeApply, then returns if no view is attached. Otherwise it
 * calls each view and finishes with afterApply. Each command's strategy decides what the queue
 * keeps.
 */
package com.tordaria.zabava.ui.profile.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.ProfilePatch

class NewProfileViewState : MvpViewState<NewProfileView>(), NewProfileView {

    override fun onProfileNameUpdated(patch: ProfilePatch) {
        val onProfileNameUpdatedCommand = OnProfileNameUpdatedCommand(patch)
        mViewCommands.beforeApply(onProfileNameUpdatedCommand)
        // With no view attached the call stops after beforeApply. The command is left for the
        // queue to replay on attach, as far as its strategy allows.
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.onProfileNameUpdated(patch) }
        mViewCommands.afterApply(onProfileNameUpdatedCommand)
    }

    override fun navigate(lambda: Router.() -> Unit) {
        val navigateCommand = NavigateCommand(lambda)
        mViewCommands.beforeApply(navigateCommand)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.navigate(lambda) }
        mViewCommands.afterApply(navigateCommand)
    }

    override fun showError(errorMessage: String) {
        val showErrorCommand = ShowErrorCommand(errorMessage)
        mViewCommands.beforeApply(showErrorCommand)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.showError(errorMessage) }
        mViewCommands.afterApply(showErrorCommand)
    }

    override fun updateProgressState(visible: Boolean) {
        val updateProgressStateCommand = UpdateProgressStateCommand(visible)
        mViewCommands.beforeApply(updateProgressStateCommand)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.updateProgressState(visible) }
        mViewCommands.afterApply(updateProgressStateCommand)
    }

    /**
     * AddToEndStrategy keeps every rename result in order, so each one is replayed to a reattached
     * view.
     */
    inner class OnProfileNameUpdatedCommand(val profilePatch: ProfilePatch) :
        ViewCommand<NewProfileView>("onProfileNameUpdated", AddToEndStrategy::class.java) {
        override fun apply(view: NewProfileView) {
            view.onProfileNameUpdated(profilePatch)
        }
    }

    /**
     * OneExecutionStateStrategy runs a navigation once. If no view is attached, it waits in the
     * queue until the next attach.
     */
    inner class NavigateCommand(val navigation: Router.() -> Unit) :
        ViewCommand<NewProfileView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewProfileView) {
            view.navigate(navigation)
        }
    }

    /**
     * SkipStrategy does not keep the command, so an error raised while no view is attached is
     * never shown.
     */
    inner class ShowErrorCommand(val message: String) :
        ViewCommand<NewProfileView>("showError", SkipStrategy::class.java) {
        override fun apply(view: NewProfileView) {
            view.showError(message)
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the latest progress command, so a reattached view gets
     * just the current visibility.
     */
    inner class UpdateProgressStateCommand(val visible: Boolean) :
        ViewCommand<NewProfileView>("updateProgressState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewProfileView) {
            view.updateProgressState(visible)
        }
    }
}
