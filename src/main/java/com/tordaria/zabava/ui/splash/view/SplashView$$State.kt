/*
 * Stands between SplashPresenter and its attached views. Each SplashView call wraps its arguments
 * in a command, passes it to mViewCommands.beforeApply, runs it on every attached view and then
 * calls afterApply. The command's strategy decides what is kept for views that attach later:
 * one-execution commands run once, the two progress commands share PROGRESS_TAG, and skip-strategy
 * toasts are not kept. When no view is attached the loop and afterApply are both skipped, leaving
 * the command as beforeApply handled it.
 */
package com.tordaria.zabava.ui.splash.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.ui.error.ErrorType
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

class `SplashView$$State` : MvpViewState<SplashView>(), SplashView {

    override fun openMainScreen() {
        // The command is tagged onInitializeSuccess rather than openMainScreen.
        val command = OnInitializeSuccessCommand()
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, so with no view attached the command stays as
        // beforeApply left it.
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.openMainScreen()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Replays openMainScreen on a view that attaches later, under OneExecutionStateStrategy.
     */
    inner class OnInitializeSuccessCommand : ViewCommand<SplashView>(
        "onInitializeSuccess", OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: SplashView) {
            view.openMainScreen()
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showProgress()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Uses the same PROGRESS_TAG as HideProgressCommand, so the strategy receives show and hide
     * under one tag.
     */
    inner class ShowProgressCommand : ViewCommand<SplashView>(
        "PROGRESS_TAG", AddToEndSingleTagStrategy::class.java
    ) {

        override fun apply(view: SplashView) {
            view.showProgress()
        }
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

    inner class HideProgressCommand : ViewCommand<SplashView>(
        "PROGRESS_TAG", AddToEndSingleTagStrategy::class.java
    ) {

        override fun apply(view: SplashView) {
            view.hideProgress()
        }
    }

    override fun showError(message: String, additionalMessage: String, errorType: ErrorType) {
        val command = ShowErrorCommand(message, additionalMessage, errorType)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showError(message, additionalMessage, errorType)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The fields named title and subtitle hold the message and additionalMessage passed to
     * showError.
     */
    inner class ShowErrorCommand(val title: String, val subtitle: String, val errorType: ErrorType) :
        ViewCommand<SplashView>(
            "showError", OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: SplashView) {
            view.showError(title, subtitle, errorType)
        }
    }

    override fun showRestartErrorMessage(message: String) {
        val command = ShowRestartErrorMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showRestartErrorMessage(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Being one-execution, a view that attaches later sees the restart warning at most once.
     */
    inner class ShowRestartErrorMessageCommand(val message: String) :
        ViewCommand<SplashView>(
            "showRestartErrorMessage", OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: SplashView) {
            view.showRestartErrorMessage(message)
        }
    }

    override fun showErrorToast(message: String) {
        val command = ShowErrorToastCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showErrorToast(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy keeps nothing in the queue, so a toast reaches only views attached at the time
     * of the call.
     */
    inner class ShowErrorToastCommand(val message: String) :
        ViewCommand<SplashView>(
            "showErrorToast", SkipStrategy::class.java
        ) {

        override fun apply(view: SplashView) {
            view.showErrorToast(message)
        }
    }

    override fun showServerType(type: String) {
        val command = ShowServerTypeCommand(type)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showServerType(type)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Same skip handling as the error toast; the field named message carries the server type.
     */
    inner class ShowServerTypeCommand(val message: String) :
        ViewCommand<SplashView>(
            "showServerType", SkipStrategy::class.java
        ) {

        override fun apply(view: SplashView) {
            view.showServerType(message)
        }
    }
}
