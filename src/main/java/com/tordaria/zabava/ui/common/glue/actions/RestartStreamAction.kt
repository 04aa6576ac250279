/*
 * Clickable single-icon player action with id action_restart_stream, labelled by the
 * player_restart_epg string.
 */
package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context

import ru.devcm.livetv.R

class RestartStreamAction(
        context: Context
) : SingleIconAction(
        context,
        R.id.action_restart_stream.toLong(),
        R.drawable.player_restart_stream_icon,
        R.string.player_restart_epg
)
