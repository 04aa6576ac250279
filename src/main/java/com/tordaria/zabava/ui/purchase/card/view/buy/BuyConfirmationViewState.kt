package com.tordaria.zabava.ui.purchase.card.view.buy

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

class BuyConfirmationViewState : MvpViewState<BuyConfirmationView>(), BuyConfirmationView {

    /**
     * Every method below runs the same three steps in this order. The early return skips both the
     * view calls and the closing step.
     */
    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        this.b.a(command).a(this.b.a, command)

        if (this.p()) {
            return
        }

        for (view in this.c) {
            view.showError(message)
        }

        this.b.a(command).b(this.b.a, command)
    }

    /**
     * SkipStrategy: an error toast is not replayed to views that attach later.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<BuyConfirmationView>("showError", SkipStrategy::class.java) {
        override fun a(view: BuyConfirmationView) {
            view.showError(message)
        }
    }

    override fun updateDialogTitle(title: String) {
        val command = UpdateDialogTitleCommand(title)
        this.b.a(command).a(this.b.a, command)

        if (this.p()) {
            return
        }

        for (view in this.c) {
            view.updateDialogTitle(title)
        }

        this.b.a(command).b(this.b.a, command)
    }

    /**
     * AddToEndSingleStrategy: only the latest title is kept for views that attach later.
     */
    inner class UpdateDialogTitleCommand(val title: String) : ViewCommand<BuyConfirmationView>("updateDialogTitle", AddToEndSingleStrategy::class.java) {
        override fun a(view: BuyConfirmationView) {
            view.updateDialogTitle(title)
        }
    }

    override fun navigate(function: Router.() -> Unit) {
        val command = NavigateCommand(function)
        this.b.a(command).a(this.b.a, command)

        if (this.p()) {
            return
        }

        for (view in this.c) {
            view.navigate(function)
        }

        this.b.a(command).b(this.b.a, command)
    }

    /**
     * OneExecutionStateStrategy: a navigation runs once and is not repeated on reattach.
     */
    inner class NavigateCommand(val function: Router.() -> Unit) : ViewCommand<BuyConfirmationView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun a(view: BuyConfirmationView) {
            view.navigate(function)
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        this.b.a(command).a(this.b.a, command)

        if (this.p()) {
            return
        }

        for (view in this.c) {
            view.showProgress()
        }

        this.b.a(command).b(this.b.a, command)
    }

    /**
     * Shares the "PROGRESS_TAG" name with HideProgressCommand. Renaming one tag without the other
     * separates the two.
     */
    inner class ShowProgressCommand : ViewCommand<BuyConfirmationView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun a(view: BuyConfirmationView) {
            view.showProgress()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        this.b.a(command).a(this.b.a, command)

        if (this.p()) {
            return
        }

        for (view in this.c) {
            view.hideProgress()
        }

        this.b.a(command).b(this.b.a, command)
    }

    inner class HideProgressCommand : ViewCommand<BuyConfirmationView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun a(view: BuyConfirmationView) {
            view.hideProgress()
        }
    }

    override fun close() {
        val command = CloseCommand()
        this.b.a(command).a(this.b.a, command)

        if (this.p()) {
            return
        }

        for (view in this.c) {
            view.close()
        }

        this.b.a(command).b(this.b.a, command)
    }

    /**
     * OneExecutionStateStrategy keeps a reattached view from finishing its activity again.
     */
    inner class CloseCommand : ViewCommand<BuyConfirmationView>("close", OneExecutionStateStrategy::class.java) {
        override fun a(view: BuyConfirmationView) {
            view.close()
        }
    }
}
