/*
 * Moxy's ViewState for the switcher view, which queues each command and forwards it to every
 * attached view. Each method wraps its arguments in a ViewCommand and calls beforeApply, which
 * adds the command to the queue according to its strategy. If no view is attached, the method
 * returns there, and the queued command is replayed when a view attaches. Otherwise the method
 * calls each view directly and then calls afterApply.
 */
package com.tordaria.zabava.ui.tvcard.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

class `ChannelSwitcherView$$State` : MvpViewState<ChannelSwitcherView>(), ChannelSwitcherView {

    /**
     * The command name matches the method name, and the AddToEndSingleStrategy uses it to replace
     * an earlier queued channelNotFound.
     */
    inner class ChannelNotFoundCommand(val channelNumber: String) : ViewCommand<ChannelSwitcherView>("channelNotFound", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChannelSwitcherView) {
            view.channelNotFound(channelNumber)
        }
    }

    override fun channelNotFound(channelNumber: String) {
        val command = ChannelNotFoundCommand(channelNumber)
        mViewCommands.beforeApply(command)

        // The early return skips afterApply, so the queued command is only replayed later and is
        // not applied now.
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.channelNotFound(channelNumber)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This command and HideSwitcherViewCommand both use the name "SWITCHER_VIEW", which matches
     * the tag on both interface methods.
     */
    inner class ShowSwitcherViewCommand(val channel: Channel) : ViewCommand<ChannelSwitcherView>("SWITCHER_VIEW", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ChannelSwitcherView) {
            view.showSwitcherView(channel)
        }
    }

    override fun showSwitcherView(channel: Channel) {
        val command = ShowSwitcherViewCommand(channel)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showSwitcherView(channel)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowEpgNameOnSwitcherViewCommand(val epgName: String) : ViewCommand<ChannelSwitcherView>("showEpgNameOnSwitcherView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChannelSwitcherView) {
            view.showEpgNameOnSwitcherView(epgName)
        }
    }

    override fun showEpgNameOnSwitcherView(currentEpgName: String) {
        val command = ShowEpgNameOnSwitcherViewCommand(currentEpgName)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showEpgNameOnSwitcherView(currentEpgName)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The command has no arguments, because hiding needs no data; it still carries the shared
     * "SWITCHER_VIEW" name.
     */
    inner class HideSwitcherViewCommand : ViewCommand<ChannelSwitcherView>("SWITCHER_VIEW", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ChannelSwitcherView) {
            view.hideSwitcherView()
        }
    }

    override fun hideSwitcherView() {
        val command = HideSwitcherViewCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideSwitcherView()
        }

        mViewCommands.afterApply(command)
    }
}
