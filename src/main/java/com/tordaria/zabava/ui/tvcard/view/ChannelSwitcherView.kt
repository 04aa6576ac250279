/*
 * Declares the commands the presenter sends to the switcher overlay, with a Moxy state strategy
 * for each one. Moxy's ViewState uses these strategies to decide which commands it keeps and
 * replays when a view attaches again.
 */
package com.tordaria.zabava.ui.tvcard.view

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

interface ChannelSwitcherView : MvpView {
    /**
     * showSwitcherView and hideSwitcherView carry the same tag, so the tag-based strategy groups
     * them together.
     */
    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "SWITCHER_VIEW")
    fun showSwitcherView(channel: Channel)

    /**
     * With AddToEndSingleStrategy, only the latest call of this method stays queued.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEpgNameOnSwitcherView(currentEpgName: String)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "SWITCHER_VIEW")
    fun hideSwitcherView()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun channelNotFound(channelNumber: String)
}
