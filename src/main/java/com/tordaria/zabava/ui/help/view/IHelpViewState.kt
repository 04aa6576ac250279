/*
 * Each of the four IHelpView methods wraps its arguments in a matching ViewCommand, hands it to
 * mViewCommands, calls the same method on every attached view and then completes the command. Send
 * outcomes use OneExecutionStateStrategy, under which Moxy keeps a command queued until it has run
 * once and then drops it. Contact details and diagnostic rows use AddToEndSingleStrategy, which
 * keeps only the newest command of each kind for views that attach later.
 */
package com.tordaria.zabava.ui.help.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.networkdata.data.DiagnosticInfo
import ru.rt.video.app.networkdata.data.TechSupportInfo

/**
 * Records each view call as a command so it can reach views attached later, and forwards it to the
 * attached views.
 */
class `IHelpView$$State` : MvpViewState<IHelpView>(), IHelpView {

    inner class OnSuccessCommand(val message: String) : ViewCommand<IHelpView>("onSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHelpView) {
            view.showSuccess(message)
        }
    }

    override fun showSuccess(message: String) {
        val command = OnSuccessCommand(message)
        // The command is handed over before the views are called. The step after the loop is
        // skipped when mViews.isNullOrEmpty() returns true. Every method below follows the same order.
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }
        // The same arguments go to every attached view, not only the newest one.
        for (view: IHelpView in mViews) {
            view.showSuccess(message)
        }
        mViewCommands.afterApply(command)
    }

    inner class OnErrorCommand(val error: Throwable, val message: String) : ViewCommand<IHelpView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHelpView) {
            view.showError(error, message)
        }
    }

    override fun showError(error: Throwable, message: String) {
        val command = OnErrorCommand(error, message)
        mViewCommands.beforeApply(command)

        // With no view attached, afterApply is never reached, so the error stays queued and a view
        // attached later shows the toast once.
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view: IHelpView in mViews) {
            view.showError(error, message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps at most one of these; a newer call replaces the stored support
     * info, null included.
     */
    inner class ShowTechSupportInfoCommand(val techSupportInfo: TechSupportInfo?) : ViewCommand<IHelpView>("showTechSupportInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IHelpView) {
            view.showTechSupportInfo(techSupportInfo)
        }
    }

    override fun showTechSupportInfo(techSupportInfo: TechSupportInfo?) {
        val command = ShowTechSupportInfoCommand(techSupportInfo)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view: IHelpView in mViews) {
            view.showTechSupportInfo(techSupportInfo)
        }
        mViewCommands.afterApply(command)
    }

    inner class UpdateActionsCommand(val newActions: List<DiagnosticInfo>) : ViewCommand<IHelpView>("updateActions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IHelpView) {
            view.updateActions(newActions)
        }
    }

    /**
     * Only the latest list is kept and replayed; a fresh HelpFragment receiving it appends the
     * rows after its send action.
     */
    override fun updateActions(newActions: List<DiagnosticInfo>) {
        val command = UpdateActionsCommand(newActions)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view: IHelpView in mViews) {
            view.updateActions(newActions)
        }
        mViewCommands.afterApply(command)
    }

}
