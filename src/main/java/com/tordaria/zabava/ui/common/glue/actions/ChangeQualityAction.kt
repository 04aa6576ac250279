/*
 * Multi-state player action with one drawable per VodQuality. It starts at the SD drawable, and
 * setQuality moves it to the index that matches the given quality.
 */
package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context
import androidx.leanback.widget.PlaybackControlsRow

import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.VodQuality

/**
 * Действие изменяющее качество видео
 */
class ChangeQualityAction(context: Context) : PlaybackControlsRow.MultiAction(R.id.action_change_quality) {

    init {
        // The drawable order must match the indices used in setQuality: 0 SD, 1 HD, 2 Full HD, 3
        // 4K, 4 3D.
        setDrawables(
                arrayOf(
                        context.getDrawable(R.drawable.player_quality_sd_icon),
                        context.getDrawable(R.drawable.player_quality_hd_icon),
                        context.getDrawable(R.drawable.player_quality_full_hd_icon),
                        context.getDrawable(R.drawable.player_quality_4k_icon),
                        context.getDrawable(R.drawable.player_quality_3d_icon)
                )
        )

        setIndex(0)
        label1 = context.getString(R.string.player_change_quality)
    }

    fun setQuality(quality: VodQuality) {
        // This when is used as an expression, so it must cover every VodQuality constant; a new
        // constant needs both a branch here and a drawable above.
        val index = when (quality) {
            VodQuality.QUALITY_SD -> 0
            VodQuality.QUALITY_HD -> 1
            VodQuality.QUALITY_FULL_HD -> 2
            VodQuality.QUALITY_4K -> 3
            VodQuality.QUALITY_3D -> 4
        }

        setIndex(index)
    }
}
