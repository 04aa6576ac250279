/*
 * Clickable single-icon player action with id action_change_epg and label player_change_epg.
 */
package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context

import ru.devcm.livetv.R

class ChangeEpgAction(
        context: Context
) : SingleIconAction(
        context,
        R.id.action_change_epg.toLong(),
        R.drawable.player_change_epg_icon,
        R.string.player_change_epg
)
