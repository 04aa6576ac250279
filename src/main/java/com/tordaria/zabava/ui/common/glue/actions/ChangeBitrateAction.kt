/*
 * Multi-state player action with one drawable per bitrate. It starts at index 0, and setBitrate
 * moves it to the drawable that matches the given bitrate.
 */
package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context
import androidx.leanback.widget.PlaybackControlsRow
import com.tordaria.zabava.ui.common.glue.AUTO
import com.tordaria.zabava.ui.common.glue.HIGH
import com.tordaria.zabava.ui.common.glue.LOW
import com.tordaria.zabava.ui.common.glue.MIDDLE
import com.tordaria.zabava.ui.common.glue.TvBitrate

import ru.devcm.livetv.R

/**
 * Действие изменяющего битрейт
 */
class ChangeBitrateAction(context: Context) : PlaybackControlsRow.MultiAction(R.id.action_change_bitrate) {

    init {
        // The drawable order must match the indices used in setBitrate: 0 auto, 1 high, 2 middle,
        // 3 low.
        setDrawables(
            arrayOf(
                context.getDrawable(R.drawable.tv_bitrate_auto),
                context.getDrawable(R.drawable.tv_bitrate_high),
                context.getDrawable(R.drawable.tv_bitrate_middle),
                context.getDrawable(R.drawable.tv_bitrate_low)
            )
        )

        setIndex(0)
        label1 = context.getString(R.string.player_change_bitrate)
    }

    fun setBitrate(bitrate: TvBitrate) {
        // The match is exhaustive over sealed TvBitrate, so a new subclass will not compile here
        // until it is given an index.
        val index = when (bitrate) {
            is AUTO -> 0
            is HIGH -> 1
            is MIDDLE -> 2
            is LOW -> 3
        }

        setIndex(index)
    }
}
