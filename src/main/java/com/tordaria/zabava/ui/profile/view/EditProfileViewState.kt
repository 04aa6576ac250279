package com.tordaria.zabava.ui.profile.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.ProfilePatch

/**
 * Each call records a command under its strategy, then forwards it to every attached view. The
 * recorded queue is replayed to views that attach later.
 */
class `EditProfileView$$State` : MvpViewState<EditProfileView>(), EditProfileView {

    override fun showError(error: String) {
        val command = ShowErrorCommand(error)
        // Runs before the no-view check so that strategies which keep commands still queue this
        // one while detached.
        mViewCommands.beforeApply(command)
        // With no view, afterApply is skipped and the command stays as beforeApply left it.
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.showError(error) }
        // Lets the strategy drop the applied command. OneExecutionStateStrategy removes it here so
        // it is not replayed.
        mViewCommands.afterApply(command)
    }

    override fun onProfileUpdated(patch: ProfilePatch) {
        val command = OnProfileUpdatedCommand(patch)
        mViewCommands.beforeApply(command)
        // While detached, this patch waits in the queue as the only command.
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.onProfileUpdated(patch) }
        mViewCommands.afterApply(command)
    }

    override fun addIsEroticAllowedAction(isEroticAllowed: Boolean) {
        val command = AddIsEroticAllowedActionCommand(isEroticAllowed)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.addIsEroticAllowedAction(isEroticAllowed) }
        mViewCommands.afterApply(command)
    }

    override fun pinCodeChanged() {
        val command = PinCodeChangedCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.pinCodeChanged() }
        mViewCommands.afterApply(command)
    }

    override fun addPinRequiredAction(pinRequired: Boolean) {
        val command = AddPinRequiredActionCommand(pinRequired)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.addPinRequiredAction(pinRequired) }
        mViewCommands.afterApply(command)
    }

    override fun addEditPinAction() {
        val command = AddEditPinActionCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.addEditPinAction() }
        mViewCommands.afterApply(command)
    }

    override fun addAgeLimitAction() {
        val command = AddAgeLimitActionCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.addAgeLimitAction() }
        mViewCommands.afterApply(command)
    }

    override fun addEditProfileNameAction(profileName: String) {
        val command = AddEditProfileNameActionCommand(profileName)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.addEditProfileNameAction(profileName) }
        mViewCommands.afterApply(command)
    }

    override fun navigate(function: Function1<Router, Unit>) {
        val command = NavigateCommand(function)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.navigate(function) }
        mViewCommands.afterApply(command)
    }

    /**
     * The name and strategy class mirror the annotation on EditProfileView.showError. Replay
     * follows this strategy, not the annotation.
     */
    inner class ShowErrorCommand(val error: String) : ViewCommand<EditProfileView>("showError", SkipStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.showError(error)
        }
    }

    inner class OnProfileUpdatedCommand(val patch: ProfilePatch) : ViewCommand<EditProfileView>("onProfileUpdated", SingleStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.onProfileUpdated(patch)
        }
    }

    inner class AddIsEroticAllowedActionCommand(val isEroticAllowed: Boolean) : ViewCommand<EditProfileView>("addIsEroticAllowedAction", SkipStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.addIsEroticAllowedAction(isEroticAllowed)
        }
    }

    inner class PinCodeChangedCommand : ViewCommand<EditProfileView>("pinCodeChanged", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.pinCodeChanged()
        }
    }

    inner class AddPinRequiredActionCommand(val pinRequired: Boolean) : ViewCommand<EditProfileView>("addPinRequiredAction", SkipStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.addPinRequiredAction(pinRequired)
        }
    }

    inner class AddEditPinActionCommand : ViewCommand<EditProfileView>("addEditPinAction", SkipStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.addEditPinAction()
        }
    }

    inner class AddAgeLimitActionCommand : ViewCommand<EditProfileView>("addAgeLimitAction", SkipStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.addAgeLimitAction()
        }
    }

    inner class AddEditProfileNameActionCommand(val profileName: String) : ViewCommand<EditProfileView>("addEditProfileNameAction", SkipStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.addEditProfileNameAction(profileName)
        }
    }

    /**
     * Applied once: a navigation requested while detached runs on the next attach, then is
     * removed.
     */
    inner class NavigateCommand(val function: Function1<Router, Unit>) : ViewCommand<EditProfileView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.navigate(function)
        }
    }
}
