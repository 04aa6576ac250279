package ru.rt.video.app.reminders.api

import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.Epg

/**
 * Sets and cancels the alarms that show a programme's reminder before it starts.
 */
interface IRemindersAlarmManager {
    fun cancelReminders(id: Int)
    fun scheduleReminders(items: List<BaseContentItem>)
    fun scheduleReminder(epg: Epg)
}
