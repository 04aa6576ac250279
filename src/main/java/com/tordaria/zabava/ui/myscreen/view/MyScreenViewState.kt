/*
 * Stands between the presenter and any attached MyScreenView, turning each view call into a
 * ViewCommand. Every override follows one order: build the command, pass it to
 * mViewCommands.beforeApply so the queue can keep it according to its strategy, and stop if no
 * view is attached. Otherwise it calls the method on each attached view and finishes with
 * afterApply. A view that attaches later is replayed the commands still kept, so its screen is
 * rebuilt without the presenter repeating its calls.
 */
package com.tordaria.zabava.ui.myscreen.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.ui.myscreen.MyScreenBottomAction
import com.tordaria.zabava.ui.myscreen.MyScreenTopAction
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Device
import ru.rt.video.app.networkdata.data.MediaPosition

class `MyScreenView$$State` : MvpViewState<MyScreenView>(), MyScreenView {

    /**
     * OneExecutionStateStrategy applies the clear once, either to the views attached at that
     * moment or to the first view that attaches, and does not replay it after that.
     */
    inner class RemoveAllMediaPositionsCommand : ViewCommand<MyScreenView>(
        "removeAllMediaPositions",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MyScreenView) {
            view.removeAllMediaPositions()
        }
    }

    override fun removeAllMediaPositions() {
        val command = RemoveAllMediaPositionsCommand()
        // The command is queued before the view check, so it is kept even when no view is attached
        // yet.
        mViewCommands.beforeApply(command)

        // With no views, returning here skips afterApply, so a one-execution command stays queued
        // and runs when a view attaches.
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach(MyScreenView::removeAllMediaPositions)

        // afterApply lets the strategy drop a one-execution command once every attached view has
        // run it.
        mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy keeps nothing, so an error shown while no view is attached is lost, and a view
     * that attaches later never sees it.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<MyScreenView>(
        "showError",
        SkipStrategy::class.java
    ) {
        override fun apply(view: MyScreenView) {
            view.showError(message)
        }
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.showError(message) }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the latest command with this name, so a reattached view
     * gets the last recent-positions list and showAll flag rather than every earlier one.
     */
    inner class ShowRecentMediaPositionsCommand(
        val mediaPositions: List<MediaPosition>,
        val showAll: Boolean
    ) : ViewCommand<MyScreenView>(
        "showRecentMediaPositions",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MyScreenView) {
            view.showRecentMediaPositions(mediaPositions, showAll)
        }
    }

    override fun showRecentMediaPositions(mediaPositions: List<MediaPosition>, showAll: Boolean) {
        val command = ShowRecentMediaPositionsCommand(mediaPositions, showAll)
        mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.showRecentMediaPositions(mediaPositions, showAll) }

        mViewCommands.afterApply(command)
    }

    /**
     * The same single-latest rule applies, so a replay shows only the most recent
     * device-to-positions map.
     */
    inner class ShowDevicesMediaPositionsCommand(
        val devicesMediaPositions: Map<Device, List<MediaPosition>>
    ) : ViewCommand<MyScreenView>(
        "showDevicesMediaPositions",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MyScreenView) {
            view.showDevicesMediaPositions(devicesMediaPositions)
        }
    }

    override fun showDevicesMediaPositions(devicesMediaPositions: Map<Device, List<MediaPosition>>) {
        val command = ShowDevicesMediaPositionsCommand(devicesMediaPositions)
        mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.showDevicesMediaPositions(devicesMediaPositions) }

        mViewCommands.afterApply(command)
    }

    /**
     * Carries the Router lambda so that navigation runs once on the view and is not repeated on
     * each reattach.
     */
    inner class NavigateCommand(val function: (Router) -> Unit) : ViewCommand<MyScreenView>(
        "navigate",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MyScreenView) {
            view.navigate(function)
        }
    }

    override fun navigate(function: (Router) -> Unit) {
        val command = NavigateCommand(function)
        mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.navigate(function) }

        mViewCommands.afterApply(command)
    }

    /**
     * This is one-shot: a change notice for one position index is not replayed to a view that
     * attaches after it has run.
     */
    inner class NotifyMediaPositionsChangedCommand(val position: Int) : ViewCommand<MyScreenView>(
        "notifyMediaPositionsChanged",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MyScreenView) {
            view.notifyMediaPositionsChanged(position)
        }
    }

    override fun notifyMediaPositionsChanged(position: Int) {
        val command = NotifyMediaPositionsChangedCommand(position)
        mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.notifyMediaPositionsChanged(position) }

        mViewCommands.afterApply(command)
    }

    inner class AddBottomActionsCommand(
        val bottomActions: List<MyScreenBottomAction>
    ) : ViewCommand<MyScreenView>(
        "addBottomActions",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MyScreenView) {
            view.addBottomActions(bottomActions)
        }
    }

    override fun addBottomActions(bottomActions: List<MyScreenBottomAction>) {
        val command = AddBottomActionsCommand(bottomActions)
        mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.addBottomActions(bottomActions) }

        mViewCommands.afterApply(command)
    }

    /**
     * Top and bottom actions use separate command names, so each kind keeps its own latest list in
     * the queue.
     */
    inner class AddTopActionsCommand(
        val topActions: List<MyScreenTopAction>
    ) : ViewCommand<MyScreenView>(
        "addTopActions",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MyScreenView) {
            view.addTopActions(topActions)
        }
    }

    override fun addTopActions(topActions: List<MyScreenTopAction>) {
        val command = AddTopActionsCommand(topActions)
        mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.addTopActions(topActions) }

        mViewCommands.afterApply(command)
    }
}
