/*
 * Schedules and cancels exact alarms that fire ReminderReceiver before an EPG program starts. Each
 * program gets two alarms, at the first and the second lead time read from resources. Each alarm's
 * request code is the program id plus that lead time. cancelReminders rebuilds the same codes to
 * remove both alarms. Times are checked against synced server time and then shifted to the device
 * clock for AlarmManager.
 */
package ru.rt.video.app.reminders

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.reminders.api.IRemindersAlarmManager
import ru.rt.video.app.utils.timesync.SyncedTime
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

class RemindersAlarmManager(
    private val context: Context,
    private val alarmManager: AlarmManager
) : IRemindersAlarmManager {

    /**
     * The lead times are resource minutes converted to milliseconds and read once, on first use.
     */
    private val firstReminderShowTimeBeforeStart by lazy {
        TimeUnit.MINUTES.toMillis(context.resources.getInteger(R.integer.first_reminder_show_time_in_min).toLong())
    }

    private val secondReminderShowTimeBeforeStart by lazy {
        TimeUnit.MINUTES.toMillis(context.resources.getInteger(R.integer.second_reminder_show_time_in_min).toLong())
    }

    /**
     * The request code is the id plus the lead time in ms, truncated to Int. With id 1000 and a
     * 15-minute lead (900000 ms) the code is 901000.
     */
    private fun computeRequestCode(id: Int, offset: Long) = (id + offset).toInt()

    /**
     * PendingIntent matching ignores extras, so a bare receiver Intent with the same request code
     * finds the scheduled alarm for each lead time.
     */
    override fun cancelReminders(id: Int) {
        alarmManager.cancel(
            PendingIntent.getBroadcast(
                context,
                computeRequestCode(id, firstReminderShowTimeBeforeStart),
                Intent(context, ReminderReceiver::class.java),
                0
            )
        )
        alarmManager.cancel(
            PendingIntent.getBroadcast(
                context,
                computeRequestCode(id, secondReminderShowTimeBeforeStart),
                Intent(context, ReminderReceiver::class.java),
                0
            )
        )
    }

    override fun scheduleReminders(items: List<BaseContentItem>) {
        // Items without an epg are skipped.
        for (item in items) {
            item.epg?.let {
                scheduleReminder(it)
            }
        }
    }

    override fun scheduleReminder(epg: Epg) {
        scheduleAlarm(epg, firstReminderShowTimeBeforeStart)
        scheduleAlarm(epg, secondReminderShowTimeBeforeStart)
    }

    private fun scheduleAlarm(item: Epg, delay: Long) {
        // The alarm is set only if the start lies beyond now plus the lead time in synced time, so
        // lead times that have already passed are dropped.
        if (item.startTime.time > SyncedTime.currentTime() + delay) {
            // FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the same code, so
            // scheduling a program again updates its alarm instead of adding a second one.
            val intent =
                PendingIntent.getBroadcast(
                    context,
                    computeRequestCode(item.id, delay),
                    Intent(context, ReminderReceiver::class.java).apply {
                        val bundle = Bundle().apply {
                            putInt("EXTRA_EPG_ID", item.id)
                            putInt("EXTRA_CHANNEL_ID", item.channelId)
                            putString("EXTRA_EPG_NAME", item.name)
                            putLong("EXTRA_EPG_START_TIME", item.startTime.time)
                            putLong("EXTRA_EPG_END_TIME", item.endTime.time)
                            // Both the serialized Epg and its primitive fields are sent, so the
                            // receiver can rebuild the program if deserialization fails.
                            putSerializable("EXTRA_EPG", item)
                        }
                        putExtra("EXTRA_BUNDLE", bundle)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )

            // RTC alarms use the device clock. If the device runs 5000 ms ahead of synced time,
            // the alarm is set at start − lead + 5000, which is start − lead in synced time.
            val localDelta = System.currentTimeMillis() - SyncedTime.currentTime()
            val alarmTime = item.startTime.time - delay + localDelta
            alarmManager.setExact(AlarmManager.RTC, alarmTime, intent)
            Timber.d("Set alarm ${item.name} at ${item.startTime} alarmTime = ${Date(alarmTime)} (corrected with delta)")
        }
    }
}
