/*
 * Sits between the presenter and every attached ProfileActionsView. Each call wraps its arguments
 * in a command and hands it to the command store through beforeApply. It then forwards the call to
 * every attached view and finally calls afterApply. The inner commands can replay a call on a
 * view, and each carries the strategy named in the interface annotations.
 */
package com.tordaria.zabava.ui.profile.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.utils.Router

class `ProfileActionsView$$State` : MvpViewState<ProfileActionsView>(), ProfileActionsView {

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        mViewCommands.beforeApply(command)

        // With no view attached, the method returns before afterApply. The command is left only in
        // the store, where its apply method can later replay it.
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (controller in mViews) {
            controller.showError(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun navigate(block: Router.() -> Unit) {
        // Keeps the block itself, so a replay runs the same router calls.
        val command = NavigateCommand(block)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (controller in mViews) {
            controller.navigate(block)
        }

        mViewCommands.afterApply(command)
    }

    override fun showAllActions() {
        val command = ShowAllActionsCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (controller in mViews) {
            controller.showAllActions()
        }

        mViewCommands.afterApply(command)
    }

    override fun showEditProfile() {
        val command = ShowEditProfileCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (controller in mViews) {
            controller.showEditProfile()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy keeps no copy, so an error that arrives while no view is attached is lost.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<ProfileActionsView>("showError", SkipStrategy::class.java) {
        override fun apply(controller: ProfileActionsView) {
            controller.showError(message)
        }
    }

    inner class NavigateCommand(val block: Router.() -> Unit) : ViewCommand<ProfileActionsView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(controller: ProfileActionsView) {
            controller.navigate(block)
        }
    }

    /**
     * SingleStateStrategy clears earlier queued commands, so only this one is kept.
     */
    inner class ShowAllActionsCommand : ViewCommand<ProfileActionsView>("showAllActions", SingleStateStrategy::class.java) {
        override fun apply(controller: ProfileActionsView) {
            controller.showAllActions()
        }
    }

    /**
     * OneExecutionStateStrategy applies the command once and then drops it, so the edit step does
     * not reopen on reattach.
     */
    inner class ShowEditProfileCommand : ViewCommand<ProfileActionsView>("showEditProfile", OneExecutionStateStrategy::class.java) {
        override fun apply(controller: ProfileActionsView) {
            controller.showEditProfile()
        }
    }
}
