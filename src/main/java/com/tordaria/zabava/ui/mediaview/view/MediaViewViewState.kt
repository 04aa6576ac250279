/*
 * Records each call on the view as a Moxy command and forwards it to every attached MediaViewView.
 * Each method builds a command and lets mViewCommands apply that command's strategy through
 * beforeApply. When no view is attached, it returns early so the queued command can be replayed on
 * the next attach. Otherwise it calls each view directly and then runs afterApply.
 */
package com.tordaria.zabava.ui.mediaview.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

class `MediaViewView$$State` : MvpViewState<MediaViewView>(), MediaViewView {

    /**
     * With no view attached, afterApply is skipped, so this OneExecutionStateStrategy command
     * stays queued and the router lambda runs once when a view attaches.
     */
    override fun runWithRouter(cmd: ((router: Router) -> Unit)) {
        val command = NavigateCommand(cmd)
        this.mViewCommands.beforeApply(command)
        // isNullOrEmpty covers both an unset view set and an empty one; in either case afterApply
        // is not reached.
        if (this.mViews.isNullOrEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.runWithRouter(cmd)
        }
        this.mViewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.showProgress()
        }
        this.mViewCommands.afterApply(command)
    }

    override fun showMediaView(_data: MediaView) {
        val command = ShowLoadedDataCommand(_data)
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.showMediaView(_data)
        }
        this.mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.hideProgress()
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Keeps the router lambda so that a queued navigation can run later on whichever view
     * attaches.
     */
    inner class NavigateCommand(@JvmField val function: (router: Router) -> Unit) : ViewCommand<MediaViewView>(
            "navigate", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MediaViewView) {
            view.runWithRouter(function)
        }
    }

    /**
     * Shares the PROGRESS_TAG tag with HideProgressCommand, so the tag-keyed strategy sees showing
     * and hiding progress under one tag.
     */
    inner class ShowProgressCommand : ViewCommand<MediaViewView>(
            "PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MediaViewView) {
            view.showProgress()
        }
    }

    /**
     * AddToEndSingleStrategy drops earlier commands of this class, so a reattached view replays
     * only the latest MediaView.
     */
    inner class ShowLoadedDataCommand(@JvmField val data: MediaView) : ViewCommand<MediaViewView>(
            "showLoadedData", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MediaViewView) {
            view.showMediaView(data)
        }
    }

    inner class HideProgressCommand : ViewCommand<MediaViewView>(
            "PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MediaViewView) {
            view.hideProgress()
        }
    }
}
