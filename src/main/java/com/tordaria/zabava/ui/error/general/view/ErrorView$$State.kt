/*
 * Buffers ErrorView calls for the presenter and forwards them to the attached views. Each method
 * wraps its arguments in a command, registers it with beforeApply, calls every attached view and
 * then reports it with afterApply. The command's strategy class decides which commands are kept
 * for views that attach later.
 */
package com.tordaria.zabava.ui.error.general.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.ui.error.ErrorType

class `ErrorView$$State` : MvpViewState<ErrorView>(), ErrorView {

    /**
     * Under AddToEndSingleStrategy only the newest setupView command is kept, and it is replayed
     * to any view that attaches later, for example a recreated fragment.
     */
    inner class SetupViewCommand(val mainMessage: String?, val additionalMessage: String?,
                                 val imageRes: Int) : ViewCommand<ErrorView>(
            "setupView",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ErrorView) {
            view.setupView(mainMessage, additionalMessage, imageRes)
        }
    }

    override fun setupView(mainMessage: String?, additionalMessage: String?, imageRes: Int) {
        val command = SetupViewCommand(mainMessage, additionalMessage, imageRes)
        // beforeApply runs even when no view is attached, so setupView is still stored for replay.
        mViewCommands.beforeApply(command)

        // When mViews.isNullOrEmpty() returns true, the views are not called here and the second b call is skipped.
        if (mViews.isNullOrEmpty()) {
            return;
        }

        for (view in mViews) {
            view.setupView(mainMessage, additionalMessage, imageRes)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Under SkipStrategy a retry reaches only the views attached at that moment and is never
     * replayed, so a reattached view will not pop the back stack again.
     */
    inner class CloseFragmentAndNotifyRetryButtonClickedCommand(val errorType: ErrorType) : ViewCommand<ErrorView>(
            "closeFragmentAndNotifyRetryButtonClicked",
            SkipStrategy::class.java
    ) {
        override fun apply(view: ErrorView) {
            view.notifyRetryClicked(errorType)
        }
    }

    override fun notifyRetryClicked(errorType: ErrorType) {
        val command = CloseFragmentAndNotifyRetryButtonClickedCommand(errorType)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return;
        }

        for (view in mViews) {
            view.notifyRetryClicked(errorType)
        }

        mViewCommands.afterApply(command)
    }

    inner class CloseFragmentAndNotifyErrorFragmentClosedCommand : ViewCommand<ErrorView>(
            "closeFragmentAndNotifyErrorFragmentClosed",
            SkipStrategy::class.java
    ) {
        override fun apply(view: ErrorView) {
            view.notifyFragmentClosed()
        }
    }

    override fun notifyFragmentClosed() {
        val command = CloseFragmentAndNotifyErrorFragmentClosedCommand()
        mViewCommands.beforeApply(command)

        // With no attached view, the close request is discarded and not kept for later.
        if (mViews.isNullOrEmpty()) {
            return;
        }

        for (view in mViews) {
            view.notifyFragmentClosed()
        }

        mViewCommands.afterApply(command)
    }

}
