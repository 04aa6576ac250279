/*
 * Clickable single-icon player action with id action_live_stream, showing the live-stream icon and
 * label.
 */
package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context

import ru.devcm.livetv.R

class LiveStreamAction(
        context: Context
) : SingleIconAction(
        context,
        R.id.action_live_stream.toLong(),
        R.drawable.player_live_stream_icon,
        R.string.player_live_stream
)
