/*
 * Declares the contract a presenter uses to switch a channel screen between live views, a locked
 * state and demo playback with its programme and genre.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.arellomobile.mvp.MvpView

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre

interface ChannelDemoView : MvpView {

    fun showLiveViews()

    fun stopDemoAndShowLockedViews(channel: Channel)

    fun playLiveDemo(channel: Channel, channelEpg: Epg, channelEpgGenre: EpgGenre)

}
