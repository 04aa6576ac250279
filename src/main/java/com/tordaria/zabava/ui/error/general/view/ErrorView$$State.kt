package com.tordaria.zabava.ui.error.general.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.ui.error.ErrorType

class `ErrorView$$State` : MvpViewState<ErrorView>(), ErrorView {

    /**
     * With AddToEndSingleStrategy only the latest setupView is kept and is replayed to any view
     * that attaches later.
     */
    inner class SetupViewCommand(val mainMessage: String?, val additionalMessage: String?,
                                 val imageRes: Int) : ViewCommand<ErrorView>(
            "setupView",
            AddToEndSingleStrategy::class.java
    ) {
        override fun a(view: ErrorView) {
            view.setupView(mainMessage, additionalMessage, imageRes)
        }
    }

    override fun setupView(mainMessage: String?, additionalMessage: String?, imageRes: Int) {
        val command = SetupViewCommand(mainMessage, additionalMessage, imageRes)
        b.a(command).a(b.a_2, command)

        // When p() returns true, the views are not called here and the second b call is skipped.
        if (p()) {
            return;
        }

        for (view in c) {
            view.setupView(mainMessage, additionalMessage, imageRes)
        }

        b.a(command).b(b.a_2, command)
    }

    /**
     * With SkipStrategy the command is not kept, so only views attached right now receive the
     * retry. A view that attaches later never sees it.
     */
    inner class CloseFragmentAndNotifyRetryButtonClickedCommand(val errorType: ErrorType) : ViewCommand<ErrorView>(
            "closeFragmentAndNotifyRetryButtonClicked",
            SkipStrategy::class.java
    ) {
        override fun a(view: ErrorView) {
            view.notifyRetryClicked(errorType)
        }
    }

    override fun notifyRetryClicked(errorType: ErrorType) {
        val command = CloseFragmentAndNotifyRetryButtonClickedCommand(errorType)
        b.a(command).a(b.a_2, command)

        if (p()) {
            return;
        }

        for (view in c) {
            view.notifyRetryClicked(errorType)
        }

        b.a(command).b(b.a_2, command)
    }

    /**
     * Also SkipStrategy, so a close reaches only the views attached right now.
     */
    inner class CloseFragmentAndNotifyErrorFragmentClosedCommand : ViewCommand<ErrorView>(
            "closeFragmentAndNotifyErrorFragmentClosed",
            SkipStrategy::class.java
    ) {
        override fun a(view: ErrorView) {
            view.notifyFragmentClosed()
        }
    }

    override fun notifyFragmentClosed() {
        val command = CloseFragmentAndNotifyErrorFragmentClosedCommand()
        b.a(command).a(b.a_2, command)

        if (p()) {
            return;
        }

        for (view in c) {
            view.notifyFragmentClosed()
        }

        b.a(command).b(b.a_2, command)
    }

}
