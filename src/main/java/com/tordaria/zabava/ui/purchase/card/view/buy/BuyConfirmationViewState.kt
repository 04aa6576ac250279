/*
 * Sits between the presenter and any attached BuyConfirmationView, turning each call into a
 * command. Each method first hands its command to mViewCommands, then forwards the call to every
 * attached view and calls afterApply. With no view attached it returns right after beforeApply, so
 * whether the call reaches a later view depends only on the command's strategy. Errors use
 * SkipStrategy, the title keeps only its latest value, navigation and close run once, and both
 * progress commands share one tag.
 */
package com.tordaria.zabava.ui.purchase.card.view.buy

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

class BuyConfirmationViewState : MvpViewState<BuyConfirmationView>(), BuyConfirmationView {

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        // beforeApply runs even when no view is attached, letting the strategy record or drop the
        // command.
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showError(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * With SkipStrategy, an error raised while no view is attached is not kept for later.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<BuyConfirmationView>("showError", SkipStrategy::class.java) {
        override fun apply(view: BuyConfirmationView) {
            view.showError(message)
        }
    }

    override fun updateDialogTitle(title: String) {
        val command = UpdateDialogTitleCommand(title)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.updateDialogTitle(title)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the latest title, so a view that attaches later gets the
     * last one set.
     */
    inner class UpdateDialogTitleCommand(val title: String) : ViewCommand<BuyConfirmationView>("updateDialogTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BuyConfirmationView) {
            view.updateDialogTitle(title)
        }
    }

    override fun navigate(function: Router.() -> Unit) {
        val command = NavigateCommand(function)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.navigate(function)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy keeps the navigation only until it has run once on a view, so it
     * is not repeated on reattach.
     */
    inner class NavigateCommand(val function: Router.() -> Unit) : ViewCommand<BuyConfirmationView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BuyConfirmationView) {
            view.navigate(function)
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
     * Shares PROGRESS_TAG with HideProgressCommand; that tag is what AddToEndSingleTagStrategy is
     * given.
     */
    inner class ShowProgressCommand : ViewCommand<BuyConfirmationView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BuyConfirmationView) {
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

    inner class HideProgressCommand : ViewCommand<BuyConfirmationView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BuyConfirmationView) {
            view.hideProgress()
        }
    }

    override fun close() {
        val command = CloseCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.close()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Runs once like NavigateCommand, so a reattached view is not closed again.
     */
    inner class CloseCommand : ViewCommand<BuyConfirmationView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BuyConfirmationView) {
            view.close()
        }
    }
}
