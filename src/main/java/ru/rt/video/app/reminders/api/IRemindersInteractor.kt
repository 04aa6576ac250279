package ru.rt.video.app.reminders.api

import io.reactivex.Observable
import io.reactivex.Single
import ru.rt.video.app.api.interceptor.SessionIdInterceptor
import ru.rt.video.app.networkdata.data.ContentData
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.ReminderState
import ru.rt.video.app.networkdata.data.RemindersList
import ru.rt.video.app.networkdata.data.ServerResponse

/**
 * The user's reminders: the list, adding and deleting, and their alarms.
 */
interface IRemindersInteractor : SessionIdInterceptor.SessionExpiredListener {
    fun observeReminderStateChanges(): Observable<ReminderState>
    fun setupReminders()
    fun restoreAlarms()

    /** A null offset or limit leaves it to the server. */
    fun getReminders(contentType: ContentType = ContentType.EPG, offset: Int? = null, limit: Int? = null): Single<RemindersList>
    fun addToReminders2(epg: Epg): Single<ContentData>
    fun deleteReminder(contentType: ContentType, contentId: Int): Single<ServerResponse>
}
