package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context

import ru.devcm.livetv.R

/**
 * Действие напоминания передачи в Player
 */
class ReminderEpgAction(
        context: Context
) : SwitchAction(
        context,
        R.id.action_reminder_epg.toLong(),
        R.drawable.player_reminder_icon,
        R.drawable.player_not_reminder_icon,
        R.string.player_reminder_checked,
        R.string.player_reminder_unchecked
)
