/*
 * Stands between the presenter and any attached IAccountInfoView. Each call wraps its arguments in
 * a command, registers it with mViewCommands through beforeApply, then passes it to every attached
 * view and calls afterApply. When no view is attached, the method returns after beforeApply, so
 * afterApply does not run, and mViewCommands keeps the command for views that attach later,
 * following its strategy. Each inner command class stores the arguments it needs and replays that
 * call through apply.
 */
package com.tordaria.zabava.ui.purchase.info.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

class `IAccountInfoView$$State` : MvpViewState<IAccountInfoView>(), IAccountInfoView {

    override fun showProgress() {
        val showProgressCommand = ShowProgressCommand()
        mViewCommands.beforeApply(showProgressCommand)
        // This early return comes after beforeApply, so the command stays queued even though no
        // view got it now.
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.showProgress()
        }
        mViewCommands.afterApply(showProgressCommand)
    }

    override fun hideProgress() {
        val hideProgressCommand = HideProgressCommand()
        mViewCommands.beforeApply(hideProgressCommand)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.hideProgress()
        }
        mViewCommands.afterApply(hideProgressCommand)
    }

    override fun showErrorScreen() {
        val showErrorScreenCommand = ShowErrorScreenCommand()
        mViewCommands.beforeApply(showErrorScreenCommand)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.showErrorScreen()
        }
        mViewCommands.afterApply(showErrorScreenCommand)
    }

    override fun showAccountInfo(accountInfo: List<AccountInfoPortion>) {
        val showAccountInfoCommand = ShowAccountInfoCommand(accountInfo)
        mViewCommands.beforeApply(showAccountInfoCommand)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.showAccountInfo(accountInfo)
        }
        mViewCommands.afterApply(showAccountInfoCommand)
    }

    inner class ShowErrorScreenCommand : ViewCommand<IAccountInfoView>("showErrorScreen",
            OneExecutionStateStrategy::class.java) {

        override fun apply(view: IAccountInfoView) {
            view.showErrorScreen()
        }
    }

    /**
     * Show and hide progress use the same tag, PROGRESS_TAG, and the same strategy, so that
     * strategy can treat them as one slot.
     */
    inner class ShowProgressCommand : ViewCommand<IAccountInfoView>("PROGRESS_TAG",
            AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: IAccountInfoView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<IAccountInfoView>("PROGRESS_TAG",
            AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: IAccountInfoView) {
            view.hideProgress()
        }
    }

    /**
     * The list given to the first call is the one later replayed to views that attach.
     */
    inner class ShowAccountInfoCommand(val portions: List<AccountInfoPortion>)
        : ViewCommand<IAccountInfoView>("showAccountInfo", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IAccountInfoView) {
            view.showAccountInfo(portions)
        }
    }

}
