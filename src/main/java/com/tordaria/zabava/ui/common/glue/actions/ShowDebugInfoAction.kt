package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context

import ru.devcm.livetv.R

/**
 * Действие показать информацию об аппе в Player
 */
class ShowDebugInfoAction(
        context: Context
) : SwitchAction(
        context,
        R.id.action_debug.toLong(),
        android.R.drawable.ic_dialog_info,
        android.R.drawable.ic_dialog_info,
        R.string.player_debug_view
)
