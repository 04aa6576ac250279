/*
 * Declares every call that can be made on the TV guide screen: channel and programme lists, theme
 * filters, selection, favourite changes, actions, messages and errors. Because it extends the
 * progress and navigation view contracts, any implementation must also handle showing progress and
 * navigating; EpgView$$State implements this same interface to record and forward these calls.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.ChannelTheme
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData

interface EpgView : MvpProgressView, NavigableView {
    /**
     * selectedEpgId may be null; EpgView$$State passes it through unchanged.
     */
    fun showEpgsForChannel(channel: Channel, epgs: List<EpgData>, selectedEpgId: Int?)
    fun showChannels(channels: List<ChannelEpgDataPair>)
    fun showError(error: String)
    fun setCurrentProfileAgeLimit(ageLimit: Int)
    fun showNoData()
    fun updateCurrentEpgForChannel(channel: Channel, epgData: EpgData)
    fun selectTheme(theme: ChannelTheme)
    fun showFilters(themes: List<ChannelTheme>)
    fun onEpgChanged(epg: Epg)
    fun onChannelFavoriteStatusChanged(channelId: Int, favorite: Boolean)
    fun onActionChanged(action: ChannelEpgAction)
    fun showMessage(message: String?)
    fun showProgressAction()
    fun showLastOpenedChannelAndEpg(theme: ChannelTheme, channel: Channel, epgs: List<EpgData>, epg: EpgData, forceCatchup: Boolean)
    fun animateViewsAppearance()
    fun showChannelWithEpgDetailsDelayed(channel: Channel, epgData: EpgData?)
    fun showActions(channel: Channel, epg: Epg)
}
