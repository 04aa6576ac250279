package com.tordaria.zabava.ui.playback.vod.view

import com.tordaria.zabava.ui.common.ProgressView
import com.tordaria.zabava.ui.playback.MediaMetaData
import ru.rt.video.app.networkdata.data.mediaview.MediaBlock

/**
 * The VOD player as its presenter drives it: progress comes from ProgressView, the rest is the
 * player screen's own.
 */
interface VodPlayerView : ProgressView {
    fun getMediaMetaData(): MediaMetaData?
    fun openErrorScreen()
    fun close()
    fun showMediaBlock(mediaBlock: MediaBlock)
    fun showToast(errorResId: Int)
    fun showPurchaseError()
}
