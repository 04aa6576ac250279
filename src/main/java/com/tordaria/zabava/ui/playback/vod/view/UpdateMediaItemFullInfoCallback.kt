package com.tordaria.zabava.ui.playback.vod.view

import com.tordaria.zabava.ui.common.glue.vod.VodPlayerGlue

/**
 * Runs once the new media is prepared: playback continues from the stored position, or from the
 * start when there is none.
 */
class UpdateMediaItemFullInfoCallback(private val positionMs: Int) : (VodPlayerGlue) -> Unit {
    override fun invoke(glue: VodPlayerGlue) {
        if (positionMs > 0) {
            glue.seekToPosition(positionMs)
        }
    }
}
