/*
 * Sits between a presenter and the PIN views attached to it. Each PinView call is wrapped in a
 * command object, recorded in mViewCommands and forwarded to every attached view. Afterwards the
 * command is kept or dropped according to its strategy. While no view is attached, commands stay
 * in the queue, and a view that attaches later is brought up to date by each command's apply
 * method replaying the call. Every override follows the same order: beforeApply, forward,
 * afterApply.
 */
package com.tordaria.zabava.ui.pin.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

class `PinView$$State` : MvpViewState<PinView>(), PinView {

    override fun onPinChanged() {
        val command = PinChangedCommand()
        // beforeApply runs before the no-view check, so the command is queued even when nobody is
        // attached yet. Under Moxy's OneExecutionStateStrategy it is appended here and removed in
        // afterApply.
        mViewCommands.beforeApply(command)
        // With no attached view, afterApply is skipped, so a one-execution command stays queued
        // until a view attaches and receives it.
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (viewState in mViews) {
            viewState.onPinChanged()
        }

        // Reached only after every attached view got the call. For this one-execution command,
        // this step removes it from the queue so a later view won't see it again.
        mViewCommands.afterApply(command)
    }

    override fun onValidationError() {
        val command = OnValidationErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (viewState in mViews) {
            viewState.onValidationError()
        }

        mViewCommands.afterApply(command)
    }

    override fun onValidationSuccess() {
        val command = OnValidationSuccessCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (viewState in mViews) {
            viewState.onValidationSuccess()
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (viewState in mViews) {
            viewState.showProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun showErrorWithArgs(errorResId: Int, vararg errorArgs: Any?) {
        // The vararg arrives as an array, and the command keeps that array so it can be spread
        // again on replay.
        val command = ShowError1Command(errorResId, errorArgs)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (viewState in mViews) {
            // The spread operator re-expands the array, so each view receives the arguments as
            // separate values, the same way the caller passed them.
            viewState.showErrorWithArgs(errorResId, *errorArgs)
        }

        mViewCommands.afterApply(command)
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (viewState in mViews) {
            viewState.showError(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (viewState in mViews) {
            viewState.hideProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun startResetPinCode(firstPinCode: String, secondPinCode: String) {
        val command = StartResetPinCodeCommand(firstPinCode, secondPinCode)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (viewState in mViews) {
            viewState.startResetPinCode(firstPinCode, secondPinCode)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Both progress commands use "PROGRESS_TAG" with the same tag strategy, which keeps them in a
     * group apart from the "ERROR" commands.
     */
    inner class HideProgressCommand : ViewCommand<PinView>("PROGRESS_TAG",
            AddToEndSingleTagStrategy::class.java) {

        override fun apply(viewState: PinView) {
            viewState.hideProgress()
        }
    }

    inner class ShowProgressCommand : ViewCommand<PinView>("PROGRESS_TAG",
            AddToEndSingleTagStrategy::class.java) {

        override fun apply(viewState: PinView) {
            viewState.showProgress()
        }
    }

    /**
     * The tag here is only an identifier: OneExecutionStateStrategy adds the command and removes
     * it after one delivery without grouping by tag.
     */
    inner class PinChangedCommand : ViewCommand<PinView>("pinChanged",
            OneExecutionStateStrategy::class.java) {

        override fun apply(viewState: PinView) {
            viewState.onPinChanged()
        }
    }

    inner class StartResetPinCodeCommand(
            val firstPinCode: String,
            val secondPinCode: String
    ) : ViewCommand<PinView>("startResetPinCode",
            OneExecutionStateStrategy::class.java) {

        override fun apply(viewState: PinView) {
            viewState.startResetPinCode(firstPinCode, secondPinCode)
        }
    }

    /**
     * Holds the resource id and the raw argument array captured in showErrorWithArgs, and apply
     * spreads them back so a replay looks like the original call.
     */
    inner class ShowError1Command(
            val errorCode: Int,
            val errorArgs: Array<out Any?>
    ) : ViewCommand<PinView>("ERROR", AddToEndSingleTagStrategy::class.java) {

        override fun apply(viewState: PinView) {
            viewState.showErrorWithArgs(errorCode, *errorArgs)
        }
    }

    inner class ShowErrorCommand(
            val message: String) : ViewCommand<PinView>("ERROR", AddToEndSingleTagStrategy::class.java) {

        override fun apply(viewState: PinView) {
            viewState.showError(message)
        }
    }

    /**
     * The validation error and success commands share the "ERROR" tag with both showError
     * commands, so the tag strategy treats all four as one group.
     */
    inner class OnValidationErrorCommand : ViewCommand<PinView>("ERROR", AddToEndSingleTagStrategy::class.java) {

        override fun apply(viewState: PinView) {
            viewState.onValidationError()
        }
    }

    inner class OnValidationSuccessCommand : ViewCommand<PinView>("ERROR", AddToEndSingleTagStrategy::class.java) {

        override fun apply(viewState: PinView) {
            viewState.onValidationSuccess()
        }
    }
}
