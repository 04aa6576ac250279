/*
 * Mirrors each ITermsView call into the Moxy view state. Every method wraps its arguments in a
 * command, registers it with mViewCommands so it can be replayed to views attached later, and then
 * forwards the call to every attached view. The tag and strategy on each command class decide
 * whether it is kept for replay.
 */
package com.tordaria.zabava.ui.settings.agreement.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

class `ITermsView$$State` : MvpViewState<ITermsView>(), ITermsView {
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        // With no view attached, the command exists only in the queue, and only if its strategy
        // kept it; afterApply is not reached.
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (mView in mViews) {
            mView.showProgress()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Show and hide progress share the PROGRESS_TAG tag and the same strategy class, while the
     * other commands are tagged with their method names.
     */
    inner class ShowProgressCommand : ViewCommand<ITermsView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: ITermsView) {
            mvpView.showProgress()
        }
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (mView in mViews) {
            mView.showError(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy keeps nothing, so an error raised while no view is attached is never shown and
     * is not replayed when a view attaches again.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<ITermsView>("showError", SkipStrategy::class.java) {
        override fun apply(mvpView: ITermsView) {
            mvpView.showError(message)
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (mView in mViews) {
            mView.hideProgress()
        }
        mViewCommands.afterApply(command)
    }

    inner class HideProgressCommand : ViewCommand<ITermsView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: ITermsView) {
            mvpView.hideProgress()
        }
    }

    override fun showAgreement(text: String) {
        val command = ShowAgreementCommand(text)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (mView in mViews) {
            mView.showAgreement(text)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the latest showAgreement, so a view that attaches later
     * receives the current text once.
     */
    inner class ShowAgreementCommand(val text: String) : ViewCommand<ITermsView>("showAgreement", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ITermsView) {
            mvpView.showAgreement(text)
        }
    }
}
