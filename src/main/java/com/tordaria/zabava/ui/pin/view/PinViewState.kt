package com.tordaria.zabava.ui.pin.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

/**
 * Forwards each PinView call to every view in c. Each call is also wrapped as a ViewCommand, so
 * the call can be re-applied through that command's apply().
 */
class `PinView$$State` : MvpViewState<PinView>(), PinView {

    override fun onPinChanged() {
        val command = PinChangedCommand()
        // The command goes to b before the early return, so b always receives it, even when no
        // view in c is called.
        b.a(command).a(b.a_2, command)
        // When p() returns true, the views in c never get this call.
        if (p()) {
            return
        }

        for (viewState in c) {
            viewState.onPinChanged()
        }

        // Runs only after every view in c has handled the call.
        b.a(command).b(b.a_2, command)
    }

    override fun onValidationError() {
        val command = OnValidationErrorCommand()
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }

        for (viewState in c) {
            viewState.onValidationError()
        }

        b.a(command).b(b.a_2, command)
    }

    override fun onValidationSuccess() {
        val command = OnValidationSuccessCommand()
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }

        for (viewState in c) {
            viewState.onValidationSuccess()
        }

        b.a(command).b(b.a_2, command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }

        for (viewState in c) {
            viewState.showProgress()
        }

        b.a(command).b(b.a_2, command)
    }

    override fun showErrorWithArgs(errorResId: Int, vararg errorArgs: Any?) {
        // The vararg arrives as an array and is stored as is. apply() spreads it again, so a
        // replay passes the same arguments.
        val command = ShowError1Command(errorResId, errorArgs)
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }

        for (viewState in c) {
            viewState.showErrorWithArgs(errorResId, *errorArgs)
        }

        b.a(command).b(b.a_2, command)
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }

        for (viewState in c) {
            viewState.showError(message)
        }

        b.a(command).b(b.a_2, command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }

        for (viewState in c) {
            viewState.hideProgress()
        }

        b.a(command).b(b.a_2, command)
    }

    override fun startResetPinCode(firstPinCode: String, secondPinCode: String) {
        val command = StartResetPinCodeCommand(firstPinCode, secondPinCode)
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }

        for (viewState in c) {
            viewState.startResetPinCode(firstPinCode, secondPinCode)
        }

        b.a(command).b(b.a_2, command)
    }

    /**
     * Show and hide progress share "PROGRESS_TAG", while the error commands use "ERROR". Their tag
     * strategies therefore never group progress commands with error commands.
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
     * errorCode holds the string resource id that was given to showErrorWithArgs.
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
     * Validation success also uses "ERROR", so it is grouped with the error commands.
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
