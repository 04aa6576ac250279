package com.tordaria.zabava.ui.playback.karaoke.view

import com.arellomobile.mvp.MvpView
import com.google.android.exoplayer2.ExoPlaybackException
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.playback.MediaMetaData
import ru.rt.video.app.networkdata.data.KaraokeItem

/**
 * MvpProgressView adds showProgress and hideProgress, which the view state buffers like the other
 * calls.
 */
interface IKaraokePlayerView : MvpView, MvpProgressView {
    fun updateKaraokeItemInfo(item: KaraokeItem, mediaMetaData: MediaMetaData)
    fun showPlayerErrorFragment(e: ExoPlaybackException)
    /**
     * The presenter passes a string resource id here.
     */
    fun showErrorCode(code: Int)
    fun close()
    fun showErrorMessage()

}
