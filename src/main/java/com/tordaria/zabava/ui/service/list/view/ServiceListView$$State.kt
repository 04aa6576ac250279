/*
 * Implements ServiceListView as a Moxy view state: each view call is wrapped in a command object,
 * queued through mViewCommands and then forwarded to every attached view. The queue is what lets a
 * view that attaches later receive the screen state again. Each command's tag and strategy class
 * decide whether it stays queued. Tabs and media view keep only their latest call. Error messages
 * are never queued. The two progress commands share one tag and a custom strategy.
 */
package com.tordaria.zabava.ui.service.list.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.rt.video.app.networkdata.data.ServiceTabWithMediaView
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

// Records view commands and forwards them to the attached views
class `ServiceListView$$State` : MvpViewState<ServiceListView>(), ServiceListView {

    /**
     * Each method follows the same order: beforeApply lets the strategy record or drop the command
     * first. With no view attached it returns early, leaving the command as recorded and skipping
     * afterApply. Otherwise it calls each view directly and then afterApply.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        views.forEach { it.showProgress() }
        mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        views.forEach { it.hideProgress() }
        mViewCommands.afterApply(command)
    }

    override fun showTabs(tabs: List<ServiceTabWithMediaView>) {
        val command = ShowTabsCommand(tabs)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        views.forEach { it.showTabs(tabs) }
        mViewCommands.afterApply(command)
    }

    override fun showMediaView(mediaView: MediaView) {
        val command = ShowMediaViewCommand(mediaView)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        views.forEach { it.showMediaView(mediaView) }
        mViewCommands.afterApply(command)
    }

    override fun showErrorMessage(message: String) {
        val command = ShowErrorMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        views.forEach { it.showErrorMessage(message) }
        mViewCommands.afterApply(command)
    }

    /**
     * Show and hide progress carry the same tag, PROGRESS_TAG, and both use
     * AddToEndSingleTagStrategy, which is passed by class rather than taken from Moxy.
     */
    inner class ShowProgressCommand :
        ViewCommand<ServiceListView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ServiceListView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand :
        ViewCommand<ServiceListView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ServiceListView) {
            view.hideProgress()
        }
    }

    /**
     * AddToEndSingleStrategy removes any earlier ShowTabsCommand from the queue before appending,
     * so a newly attached view receives only the most recent tab list.
     */
    inner class ShowTabsCommand(val tabs: List<ServiceTabWithMediaView>) :
        ViewCommand<ServiceListView>("showTabs", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceListView) {
            view.showTabs(tabs)
        }
    }

    inner class ShowMediaViewCommand(val mediaView: MediaView) :
        ViewCommand<ServiceListView>("showMediaView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceListView) {
            view.showMediaView(mediaView)
        }
    }

    /**
     * SkipStrategy keeps the command out of the queue. A message sent while no view is attached is
     * lost, and it is never replayed on reattach.
     */
    inner class ShowErrorMessageCommand(val message: String) :
        ViewCommand<ServiceListView>("showErrorMessage", SkipStrategy::class.java) {
        override fun apply(view: ServiceListView) {
            view.showErrorMessage(message)
        }
    }
}
