/*
 * Implements the view contract as a Moxy view state that records each call as a command and
 * replays it to attached views. Every method wraps its arguments in a command and passes it to
 * mViewCommands.beforeApply. It then forwards the call to each attached view and calls afterApply.
 * All three commands use AddToEndSingleStrategy, so the queue keeps only the latest command of
 * each kind.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre

class `ChannelDemoView$$State` : MvpViewState<ChannelDemoView>(), ChannelDemoView {

    override fun showLiveViews() {
        val command = ShowLiveViewsCommand()
        mViewCommands.beforeApply(command)
        // With no view attached, the method returns after beforeApply. The command stays queued
        // for replay, but the forwarding loop and afterApply are skipped.
        if (mViews.isNullOrEmpty()) {
            return
        }
        mViews.forEach { it.showLiveViews() }
        mViewCommands.afterApply(command)
    }

    override fun stopDemoAndShowLockedViews(channel: Channel) {
        val command = StopDemoAndShowLockedViewsCommand(channel)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        mViews.forEach { it.stopDemoAndShowLockedViews(channel) }
        mViewCommands.afterApply(command)
    }

    override fun playLiveDemo(channel: Channel, channelEpg: Epg, channelEpgGenre: EpgGenre) {
        val command = PlayLiveDemoCommand(channel, channelEpg, channelEpgGenre)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        mViews.forEach { it.playLiveDemo(channel, channelEpg, channelEpgGenre) }
        mViewCommands.afterApply(command)
    }

    inner class ShowLiveViewsCommand : ViewCommand<ChannelDemoView>("showLiveViews", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChannelDemoView) {
            view.showLiveViews()
        }
    }

    inner class StopDemoAndShowLockedViewsCommand(val channel: Channel) : ViewCommand<ChannelDemoView>("stopDemoAndShowLockedViews", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChannelDemoView) {
            view.stopDemoAndShowLockedViews(channel)
        }
    }

    /**
     * The command keeps all three arguments so that apply can repeat the same call on a view that
     * attaches later.
     */
    inner class PlayLiveDemoCommand(val channel: Channel, val channelEpg: Epg, val epgGenre: EpgGenre)
        : ViewCommand<ChannelDemoView>("playLiveDemo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChannelDemoView) {
            view.playLiveDemo(channel, channelEpg, epgGenre)
        }
    }
}
