/*
 * Clickable single-icon player action with id action_select_channel, showing the channel icon and
 * label.
 */
package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context

import ru.devcm.livetv.R

class SelectChannelsAction(
        context: Context
) : SingleIconAction(
        context,
        R.id.action_select_channel.toLong(),
        R.drawable.player_channel_icon,
        R.string.player_select_channel
)
