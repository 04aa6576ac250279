/*
 * Implements IDevicesListView as a Moxy view state that sits between the presenter and its views.
 * Each call builds a command object and queues it through mViewCommands under the strategy named
 * in the command. It then forwards the call to every attached view and lets the strategy finish
 * with afterApply. When no view is attached, the method stops after queueing, so stored commands
 * wait to be replayed through their apply methods once a view attaches.
 */
package com.tordaria.zabava.ui.devices.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.ui.devices.DeviceAction
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

/**
 * Records each view call as a command and forwards it to the attached views.
 */
class `IDevicesListView$$State` : MvpViewState<IDevicesListView>(), IDevicesListView {

    /**
     * Shares the tag PROGRESS_TAG with HideProgressCommand, and that tag is what their tag-based
     * strategy receives for both.
     */
    inner class ShowProgressCommand : ViewCommand<IDevicesListView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: IDevicesListView) {
            view.showProgress()
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        // Queueing comes before the empty check so the command is recorded even when no view is
        // attached yet.
        mViewCommands.beforeApply(command)
        // With no views the method returns before afterApply, which leaves the command queued for
        // replay on attach.
        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.showProgress() }

        mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy keeps nothing in the queue, so an error raised while no view is attached is
     * dropped.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<IDevicesListView>("showError", SkipStrategy::class.java) {
        override fun apply(view: IDevicesListView) {
            view.showError(message)
        }
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.showError(message) }

        mViewCommands.afterApply(command)
    }

    /**
     * Navigation runs once: the one-execution strategy drops the command in afterApply, or after
     * its replay if no view was attached.
     */
    inner class NavigateCommand(val function: Router.() -> Unit) :
            ViewCommand<IDevicesListView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDevicesListView) {
            view.navigate(function)
        }
    }

    override fun navigate(function: Router.() -> Unit) {
        val command = NavigateCommand(function)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.navigate(function) }

        mViewCommands.afterApply(command)
    }

    inner class HideProgressCommand : ViewCommand<IDevicesListView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: IDevicesListView) {
            view.hideProgress()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.hideProgress() }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy replaces any earlier ShowDevicesCommand, so only the latest list is
     * replayed to a new view.
     */
    inner class ShowDevicesCommand(val data: List<DeviceAction>) :
            ViewCommand<IDevicesListView>("showDevices", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IDevicesListView) {
            view.showDevices(data)
        }
    }

    override fun showDevices(data: List<DeviceAction>) {
        val command = ShowDevicesCommand(data)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.showDevices(data) }
        mViewCommands.afterApply(command)
    }

    /**
     * Only the latest deletion is kept: deleting item "a" then "b" leaves a single command for "b"
     * in the queue.
     */
    inner class NotifyItemDeletedCommand(val itemId: String) :
            ViewCommand<IDevicesListView>("notifyItemDeleted", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IDevicesListView) {
            view.notifyItemDeleted(itemId)
        }
    }

    override fun notifyItemDeleted(itemId: String) {
        val command = NotifyItemDeletedCommand(itemId)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.notifyItemDeleted(itemId) }
        mViewCommands.afterApply(command)
    }

    /**
     * As with the device list, only the most recent info value survives for replay.
     */
    inner class ShowInfoCommand(val info: Int) :
            ViewCommand<IDevicesListView>("showInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IDevicesListView) {
            view.showInfo(info)
        }
    }

    override fun showInfo(info: Int) {
        val command = ShowInfoCommand(info)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.showInfo(info) }
        mViewCommands.afterApply(command)
    }


}
