/*
 * Acts as the MVP view state for IDeleteDeviceView. Each call wraps its arguments in a ViewCommand
 * and passes it to mViewCommands.beforeApply. It then forwards the call to every attached view and
 * finally calls afterApply. The command's strategy decides what stays queued for views attached
 * later. SkipStrategy keeps nothing, OneExecutionStateStrategy runs a command once, and both
 * progress commands share PROGRESS_TAG.
 */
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
        mViewCommands.beforeApply(showProgressCommand)

        // With no views attached, this returns before afterApply, so a queued command waits for
        // the next attached view.
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showProgress()
        }

        mViewCommands.afterApply(showProgressCommand)
    }

    /**
     * Shares its tag with HideProgressCommand, so the two progress commands are handled under one
     * tag.
     */
    inner class ShowProgressCommand : ViewCommand<IDeleteDeviceView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: IDeleteDeviceView) {
            mvpView.showProgress()
        }
    }

    override fun showError(error: String?) {
        val showErrorCommand = ShowErrorCommand(error)
        mViewCommands.beforeApply(showErrorCommand)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showError(error)
        }

        mViewCommands.afterApply(showErrorCommand)

    }

    /**
     * The message may be null and is passed through unchanged.
     */
    inner class ShowErrorCommand(val message: String?) : ViewCommand<IDeleteDeviceView>("showError", SkipStrategy::class.java) {

        override fun apply(mvpView: IDeleteDeviceView) {
            mvpView.showError(this.message)
        }
    }

    override fun navigate(action: (Router) -> Unit) {
        val navigateCommand = NavigateCommand(action)
        mViewCommands.beforeApply(navigateCommand)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.navigate(action)
        }

        mViewCommands.afterApply(navigateCommand)
    }

    /**
     * With OneExecutionStateStrategy, a navigation issued while no view is attached runs once when
     * a view attaches, not again on later attaches.
     */
    inner class NavigateCommand(val action: (Router) -> Unit)
        : ViewCommand<IDeleteDeviceView>("navigate", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: IDeleteDeviceView) {
            mvpView.navigate(this.action)
        }
    }

    override fun hideProgress() {
        val hideProgressCommand = HideProgressCommand()
        mViewCommands.beforeApply(hideProgressCommand)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideProgress()
        }

        mViewCommands.afterApply(hideProgressCommand)
    }

    inner class HideProgressCommand : ViewCommand<IDeleteDeviceView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: IDeleteDeviceView) {
            mvpView.hideProgress()
        }
    }
}
