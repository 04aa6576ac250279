/*
 * Lists the calls a presenter can make on the TV channel playback screen: player controls and
 * errors, bitrate, channel and programme metadata, keep-screen-on, progress, favourite and
 * reminder icons, and live playback. The generated view state implements each one by queueing a
 * command and then forwarding the call.
 */
package com.tordaria.zabava.ui.tvcard.view

import com.arellomobile.mvp.MvpView
import com.google.android.exoplayer2.ExoPlaybackException
import com.tordaria.zabava.ui.common.glue.TvBitrate
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.ui.error.ErrorType
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre

/**
 * navigate, which the view state overrides, is not declared here, so it is inherited from
 * NavigableView.
 */
interface TvChannelView : MvpView, NavigableView {

    fun showPlayerControls()

    fun showPlayerError(exception: ExoPlaybackException, errorType: ErrorType)

    fun setBitrate(bitrate: TvBitrate)

    fun retryConnection(errorType: ErrorType)

    fun showError(message: String)

    fun updateMetaData(channel: Channel, epg: Epg, genre: EpgGenre)

    fun addKeepScreenOnOption()

    fun showProgressIndicator()

    fun showSuccessMessage(messageResId: Int)

    fun hideReminderIcon(channelId: Int)

    fun hideFavoriteIcon(channelId: Int)

    fun showReminderIcon(channelId: Int)

    fun removeKeepScreenOnOption()

    fun showFavoriteIcon(channelId: Int)

    fun showPlayerControlsWithAnimation()

    fun hideProgressIndicator()

    fun showPurchaseError()

    fun showErrorFragment()

    fun continuePlayingLive()
}
