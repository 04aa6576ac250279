/*
 * Moxy view state for the activation screen. It forwards each view call to every attached view and
 * wraps each call in a ViewCommand, so the strategy can record it and replay it to views that
 * attach later. Every method follows the same order: build the command, call beforeApply, return
 * early when no view is attached, call each view, then afterApply. One-shot events use
 * OneExecutionStateStrategy, while showProgress and hideProgress share the "PROGRESS_TAG" tag
 * under AddToEndSingleTagStrategy.
 */
package com.tordaria.zabava.ui.otttv.view

class `IActivateOttTvView$$State` :
    com.arellomobile.mvp.viewstate.MvpViewState<IActivateOttTvView>(),
    IActivateOttTvView {

    /**
     * Replaying this command calls showConfirmationScreen on a view that attaches after the
     * original call.
     */
    inner class ShowConfirmationScreenCommand :
        com.arellomobile.mvp.viewstate.ViewCommand<IActivateOttTvView>(
            "showConfirmationScreen",
            com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: IActivateOttTvView) {
            mvpView.showConfirmationScreen()
        }
    }

    /**
     * The message is kept in the command, so a replay shows the same error text as the original
     * call.
     */
    inner class ShowErrorCommand(
        val error: String
    ) : com.arellomobile.mvp.viewstate.ViewCommand<IActivateOttTvView>(
        "showError",
        com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: IActivateOttTvView) {
            mvpView.showError(error)
        }
    }

    /**
     * Shares the tag with HideProgressCommand, so the strategy handles showing and hiding progress
     * as one tagged pair.
     */
    inner class ShowProgressCommand : com.arellomobile.mvp.viewstate.ViewCommand<IActivateOttTvView>(
        "PROGRESS_TAG",
        ru.rt.video.app.utils.AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(mvpView: IActivateOttTvView) {
            mvpView.showProgress()
        }
    }

    inner class HideProgressCommand : com.arellomobile.mvp.viewstate.ViewCommand<IActivateOttTvView>(
        "PROGRESS_TAG",
        ru.rt.video.app.utils.AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(mvpView: IActivateOttTvView) {
            mvpView.hideProgress()
        }
    }

    inner class ShowSuccessScreenCommand :
        com.arellomobile.mvp.viewstate.ViewCommand<IActivateOttTvView>(
            "showSuccessScreen",
            com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: IActivateOttTvView) {
            mvpView.showSuccessScreen()
        }
    }

    inner class CloseScreenCommand :
        com.arellomobile.mvp.viewstate.ViewCommand<IActivateOttTvView>(
            "closeScreen",
            com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: IActivateOttTvView) {
            mvpView.closeScreen()
        }
    }

    override fun showConfirmationScreen() {
        val showConfirmationScreenCommand =
            ShowConfirmationScreenCommand()
        // beforeApply queues the command; under OneExecutionStateStrategy only afterApply removes
        // it, so a call made while no view is attached stays queued and is replayed once when a
        // view attaches.
        mViewCommands.beforeApply(showConfirmationScreenCommand)
        // When mViews.isNullOrEmpty() is true, no view is invoked and the second strategy call is skipped.
        if (mViews.isNullOrEmpty()) {
            return
        }

        // Each attached view gets the call directly, in iteration order.
        for (currentView in mViews) {
            currentView.showConfirmationScreen()
        }

        mViewCommands.afterApply(showConfirmationScreenCommand)
    }

    override fun showError(error: String) {
        val showErrorCommand = ShowErrorCommand(error)
        mViewCommands.beforeApply(showErrorCommand)
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (currentView in mViews) {
            // With two attached views, both receive the same error string, one after the other.
            currentView.showError(error)
        }

        // Removes the one-shot error from the queue, so a view attaching later does not show it
        // again.
        mViewCommands.afterApply(showErrorCommand)
    }

    override fun showProgress() {
        val showProgressCommand = ShowProgressCommand()
        mViewCommands.beforeApply(showProgressCommand)
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (currentView in mViews) {
            // The progress commands are built and passed to the strategy like the others; which of
            // them is kept for replay is left to AddToEndSingleTagStrategy.
            currentView.showProgress()
        }

        mViewCommands.afterApply(showProgressCommand)
    }

    override fun hideProgress() {
        val hideProgressCommand = HideProgressCommand()
        mViewCommands.beforeApply(hideProgressCommand)
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (currentView in mViews) {
            currentView.hideProgress()
        }

        mViewCommands.afterApply(hideProgressCommand)
    }

    override fun showSuccessScreen() {
        val showSuccessScreenCommand =
            ShowSuccessScreenCommand()
        mViewCommands.beforeApply(showSuccessScreenCommand)
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (currentView in mViews) {
            // Each view opens the success step itself, so the transition happens once per attached
            // view.
            currentView.showSuccessScreen()
        }

        mViewCommands.afterApply(showSuccessScreenCommand)
    }

    override fun closeScreen() {
        val closeScreenCommand = CloseScreenCommand()
        mViewCommands.beforeApply(closeScreenCommand)
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (currentView in mViews) {
            currentView.closeScreen()
        }

        // Drops the close command once delivered, so a re-attached view is not closed again on
        // replay.
        mViewCommands.afterApply(closeScreenCommand)
    }
}
