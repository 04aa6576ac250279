package com.tordaria.zabava.ui.playback.vod.view

import com.tordaria.zabava.ui.common.ProgressView

/**
 * Declares no members of its own; everything comes from ProgressView.
 */
interface VodPlayerView : ProgressView {

}
