/*
 * Records each BuyChannelView call as a Moxy command, runs it on every attached view, and keeps it
 * in the command queue so views that attach later can replay it. Each method follows the same
 * order: build the command, pass it to beforeApply so its strategy can update the queue, call each
 * view, then call afterApply. With no view attached the method returns early, which skips
 * afterApply and leaves the command as beforeApply stored it.
 */
package com.tordaria.zabava.ui.tvcard.demo.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.tordaria.zabava.ui.tvcard.demo.presenter.BuyChannelPresenter
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

class `BuyChannelView$$State` : MvpViewState<BuyChannelView>(), BuyChannelView {

    override fun showServiceData(service: Service) {
        val command = ShowServiceDataCommand(service)
        // beforeApply runs before the empty check so the command is queued even when no view is
        // attached; moving it below the return would lose calls made while the screen is detached.
        mViewCommands.beforeApply(command)

        if(mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showServiceData(service)
        }

        mViewCommands.afterApply(command)
    }

    override fun showNoData() {
        val command = ShowNoDataCommand()
        mViewCommands.beforeApply(command)

        if(mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showNoData()
        }

        mViewCommands.afterApply(command)
    }

    override fun showBasicInfo(actions: List<BuyChannelPresenter.Action>, desc: String, price: String, desc2: String) {
        // Arguments are passed by position, so desc, price and desc2 become firstInfo, secondInfo
        // and thirdInfo in the command.
        val command = ShowBasicInfoCommand(actions, desc, price, desc2)
        mViewCommands.beforeApply(command)

        if(mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showBasicInfo(actions, desc, price, desc2)
        }

        mViewCommands.afterApply(command)
    }

    override fun closeScreen() {
        val command = CloseScreenCommand()
        mViewCommands.beforeApply(command)

        if(mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.closeScreen()
        }

        // This line is reached only after the attached views have run the call; for
        // OneExecutionStateStrategy, Moxy removes the command from the queue here, so it is not
        // replayed.
        mViewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if(mViews.isNullOrEmpty()){
            return
        }
        for (view in mViews) {
            view.showProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if(mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun navigate(routerCallback: Function1<Router, Unit>) {
        val command = NavigateCommand(routerCallback)
        mViewCommands.beforeApply(command)

        if(mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.navigate(routerCallback)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Shares the DATA_TAG tag with ShowNoDataCommand, so both commands reach
     * AddToEndSingleTagStrategy with the same tag.
     */
    inner class ShowServiceDataCommand(val service: Service) : ViewCommand<BuyChannelView>("DATA_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BuyChannelView) {
            view.showServiceData(service)
        }
    }

    inner class ShowNoDataCommand : ViewCommand<BuyChannelView>("DATA_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BuyChannelView) {
            view.showNoData()
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the newest ShowBasicInfoCommand, at the end of the queue,
     * so a view that attaches again gets only the latest info.
     */
    inner class ShowBasicInfoCommand(val actions: List<BuyChannelPresenter.Action>, val firstInfo: String, val secondInfo: String, val thirdInfo: String) : ViewCommand<BuyChannelView>("showBasicInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BuyChannelView) {
            view.showBasicInfo(actions, firstInfo, secondInfo, thirdInfo)
        }
    }

    inner class CloseScreenCommand : ViewCommand<BuyChannelView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BuyChannelView) {
            view.closeScreen()
        }
    }

    /**
     * Uses the same PROGRESS_TAG as HideProgressCommand, so both progress calls reach the tag
     * strategy under one tag.
     */
    inner class ShowProgressCommand : ViewCommand<BuyChannelView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BuyChannelView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<BuyChannelView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BuyChannelView) {
            view.hideProgress()
        }
    }

    /**
     * The command holds the routerCallback lambda until a view runs it; OneExecutionStateStrategy
     * drops the command after it has run on the attached views.
     */
    inner class NavigateCommand(val routerCallback: Function1<Router, Unit>) : ViewCommand<BuyChannelView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BuyChannelView) {
            view.navigate(routerCallback)
        }
    }
}
