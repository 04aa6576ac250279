/*
 * Player switch action for aspect ratio, showing the exit-fullscreen icon when checked and
 * enter-fullscreen otherwise.
 */
package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context

import ru.devcm.livetv.R

class AspectRatioAction(
    context: Context
) : SwitchAction(
    context,
    R.id.action_aspect_ratio.toLong(),
    R.drawable.player_exit_fullscreen_icon,
    R.drawable.player_enter_fullscreen_icon,
    R.string.player_aspect_ratio
)
