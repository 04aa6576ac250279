/*
 * Moxy view state for EditProfileView: each interface method wraps its arguments in a ViewCommand
 * tagged with its strategy, hands it to the command queue, forwards the call to every attached
 * view, then reports it back to the queue. The queue, mViewCommands, is shared state from
 * MvpViewState and holds what a newly attached view is replayed; mViews holds the views attached
 * now. Every method keeps the order beforeApply, delivery, afterApply, because the strategy must
 * see the command both before and after it reaches the views.
 */
package com.tordaria.zabava.ui.profile.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.ProfilePatch

class `EditProfileView$$State` : MvpViewState<EditProfileView>(), EditProfileView {

    override fun showError(error: String?) {
        val command = ShowErrorCommand(error)
        mViewCommands.beforeApply(command)
        // With no view attached the method returns before afterApply, so the command stays as
        // beforeApply left it: a SkipStrategy call such as this error is simply lost, while a
        // OneExecutionStateStrategy command stays queued and reaches the next view that attaches.
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.showError(error) }
        mViewCommands.afterApply(command)
    }

    override fun onProfileUpdated(patch: ProfilePatch) {
        val command = OnProfileUpdatedCommand(patch)
        // SingleStateStrategy clears the queue before adding this command, so from here on a
        // reattached view is replayed only this patch and the commands that follow it.
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.onProfileUpdated(patch) }
        mViewCommands.afterApply(command)
    }

    override fun setEroticAllowed(isEroticAllowed: Boolean) {
        val command = SetEroticAllowedCommand(isEroticAllowed)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.setEroticAllowed(isEroticAllowed) }
        mViewCommands.afterApply(command)
    }

    override fun onPinCodeChanged() {
        val command = OnPinCodeChangedCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.onPinCodeChanged() }
        // For OneExecutionStateStrategy this removes the command once every attached view has had
        // it, so the PIN change is not shown again on reattach.
        mViewCommands.afterApply(command)
    }

    override fun setPinRequired(pinRequired: Boolean) {
        val command = SetPinRequiredCommand(pinRequired)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.setPinRequired(pinRequired) }
        mViewCommands.afterApply(command)
    }

    override fun showEditPin() {
        val command = ShowEditPinCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.showEditPin() }
        mViewCommands.afterApply(command)
    }

    override fun showAgeLimitAction() {
        val command = ShowAgeLimitActionCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.showAgeLimitAction() }
        mViewCommands.afterApply(command)
    }

    override fun setProfileName(profileName: String) {
        val command = SetProfileNameCommand(profileName)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.setProfileName(profileName) }
        mViewCommands.afterApply(command)
    }

    /**
     * Navigation comes from NavigableView; as a OneExecutionStateStrategy command, a navigation
     * requested while no view is attached runs once on the next attach.
     */
    override fun navigate(function: Function1<Router, Unit>) {
        val command = NavigateCommand(function)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.navigate(function) }
        mViewCommands.afterApply(command)
    }

    /**
     * Each command keeps the call's arguments so the queue can apply them to a view later; the
     * name string and strategy class passed to ViewCommand identify the call and the strategy that
     * governs it.
     */
    inner class ShowErrorCommand(val error: String?) : ViewCommand<EditProfileView>("showError", SkipStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.showError(error)
        }
    }

    inner class OnProfileUpdatedCommand(val patch: ProfilePatch) : ViewCommand<EditProfileView>("onProfileUpdated", SingleStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.onProfileUpdated(patch)
        }
    }

    inner class SetEroticAllowedCommand(val isEroticAllowed: Boolean) : ViewCommand<EditProfileView>("setEroticAllowed", SkipStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.setEroticAllowed(isEroticAllowed)
        }
    }

    inner class OnPinCodeChangedCommand : ViewCommand<EditProfileView>("onPinCodeChanged", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.onPinCodeChanged()
        }
    }

    inner class SetPinRequiredCommand(val pinRequired: Boolean) : ViewCommand<EditProfileView>("setPinRequired", SkipStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.setPinRequired(pinRequired)
        }
    }

    inner class ShowEditPinCommand : ViewCommand<EditProfileView>("showEditPin", SkipStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.showEditPin()
        }
    }

    inner class ShowAgeLimitActionCommand : ViewCommand<EditProfileView>("showAgeLimitAction", SkipStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.showAgeLimitAction()
        }
    }

    inner class SetProfileNameCommand(val profileName: String) : ViewCommand<EditProfileView>("setProfileName", SkipStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.setProfileName(profileName)
        }
    }

    /**
     * Keeps the Router lambda itself, so a replay runs the same navigation that was asked for
     * while no view was attached.
     */
    inner class NavigateCommand(val function: Function1<Router, Unit>) : ViewCommand<EditProfileView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.navigate(function)
        }
    }
}
