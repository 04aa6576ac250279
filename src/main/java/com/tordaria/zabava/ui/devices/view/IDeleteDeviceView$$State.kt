package com.tordaria.zabava.ui.devices.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.utils.Router

import ru.rt.video.app.utils.AddToEndSingleTagStrategy

class `IDeleteDeviceView$$State` : MvpViewState<IDeleteDeviceView>(), IDeleteDeviceView {
    override fun showProgress() {
        val showProgressCommand = ShowProgressCommand()
        b.a(showProgressCommand).a(b.a, showProgressCommand)

        if (p()) {
            return
        }

        for (view in c) {
            view.showProgress()
        }

        b.a(showProgressCommand).b(b.a, showProgressCommand)
    }

    /**
     * Show and hide progress share "PROGRESS_TAG", so only the latest of the two is kept for
     * replay. A view that attaches later then sees the current progress state.
     */
    inner class ShowProgressCommand : ViewCommand<IDeleteDeviceView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun a(mvpView: IDeleteDeviceView) {
            mvpView.showProgress()
        }
    }

    override fun showError(error: String?) {
        val showErrorCommand = ShowErrorCommand(error)
        b.a(showErrorCommand).a(b.a, showErrorCommand)

        if (p()) {
            return
        }

        for (view in c) {
            view.showError(error)
        }

        b.a(showErrorCommand).b(b.a, showErrorCommand)

    }

    /**
     * With SkipStrategy an error reaches only the views attached at the moment and is not replayed
     * to later ones.
     */
    inner class ShowErrorCommand(val message: String?) : ViewCommand<IDeleteDeviceView>("showError", SkipStrategy::class.java) {

        override fun a(mvpView: IDeleteDeviceView) {
            mvpView.showError(this.message)
        }
    }

    override fun navigate(action: (Router) -> Unit) {
        val navigateCommand = NavigateCommand(action)
        b.a(navigateCommand).a(b.a, navigateCommand)

        if (p()) {
            return
        }

        for (view in c) {
            view.navigate(action)
        }

        b.a(navigateCommand).b(b.a, navigateCommand)
    }

    /**
     * OneExecutionStateStrategy keeps a navigation from running again when a view reattaches.
     */
    inner class NavigateCommand(val action: (Router) -> Unit)
        : ViewCommand<IDeleteDeviceView>("navigate", OneExecutionStateStrategy::class.java) {

        override fun a(mvpView: IDeleteDeviceView) {
            mvpView.navigate(this.action)
        }
    }

    override fun hideProgress() {
        val hideProgressCommand = HideProgressCommand()
        b.a(hideProgressCommand).a(b.a, hideProgressCommand)

        if (p()) {
            return
        }

        for (view in c) {
            view.hideProgress()
        }

        b.a(hideProgressCommand).b(b.a, hideProgressCommand)
    }

    inner class HideProgressCommand : ViewCommand<IDeleteDeviceView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun a(mvpView: IDeleteDeviceView) {
            mvpView.hideProgress()
        }
    }
}
