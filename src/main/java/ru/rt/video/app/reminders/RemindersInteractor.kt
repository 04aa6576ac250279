/*
 * Manages EPG reminders by combining the remote API, a local alarm manager and stored reminder
 * ids. Creating a reminder calls the server, publishes a ReminderState, schedules an alarm and
 * appends the id to preferences. Deleting a reminder publishes a ReminderState and cancels the
 * alarm. When the session expires, alarms are cancelled for every stored id. The reminder
 * dictionary is loaded through a Store registered with the cache manager, and each fetch also
 * refills the in-memory list of reminder types.
 */
package ru.rt.video.app.reminders

import android.annotation.SuppressLint

import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

import java.lang.ref.WeakReference

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.interceptor.SessionIdInterceptor
import ru.rt.video.app.networkdata.data.ContentData
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.ReminderState
import ru.rt.video.app.networkdata.data.ReminderType
import ru.rt.video.app.networkdata.data.RemindersDictionary
import ru.rt.video.app.networkdata.data.RemindersList
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.reminders.api.IRemindersAlarmManager
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.reminders.api.preference.IReminderPrefs
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.StoreHolder

import timber.log.Timber

class RemindersInteractor(
    private val remoteApi: IRemoteApi,
    private val memoryPolicyHelper: MemoryPolicyHelper,
    private val reminderPrefs: IReminderPrefs,
    private val preferences: INetworkPrefs,
    cacheManager: CacheManager,
    private val alarmManager: IRemindersAlarmManager,
    sessionIdInterceptor: SessionIdInterceptor
) : IRemindersInteractor, SessionIdInterceptor.SessionExpiredListener {

    /**
     * Only the dictionary fetcher in createStore writes this list, replacing all of its contents
     * on each successful fetch.
     */
    private var reminderTypes = ArrayList<ReminderType>()
    /**
     * A PublishSubject does not replay, so subscribers receive only the states emitted after they
     * subscribe.
     */
    private val reminderStateChangedSubject = PublishSubject.create<ReminderState>()

    val dictionaryStoreHolder = StoreHolder(this::createStore)

    init {
        cacheManager.register(dictionaryStoreHolder)
        // The WeakReference keeps the interceptor's listener list from holding this interactor
        // strongly.
        sessionIdInterceptor.sessionExpiredListeners.add(WeakReference(this))
    }

    override fun observeReminderStateChanges(): Observable<ReminderState> {
        // hide() stops callers from casting back to the subject and emitting states themselves.
        return reminderStateChangedSubject.hide()
    }

    @SuppressLint("CheckResult")
    override fun setupReminders() {
        // This schedules an alarm and appends the id for each returned item that has an epg. A
        // logged-out user gets an empty list, so nothing is scheduled. The subscription is not
        // kept, so it cannot be disposed.
        getReminders(ContentType.EPG).subscribe({ remindersList ->
            remindersList.items
                .mapNotNull { it.epg }
                .forEach { saveEpgReminder(it) }
        }, {
            Timber.e(it, "Problem to setup reminders after profile switch")
        })
    }

    override fun onSessionExpired(isForced: Boolean, code: Int) {
        // Only the alarms are cancelled here. The stored ids stay in preferences.
        restoreAlarms()
    }

    override fun restoreAlarms() {
        // This cast requires the injected prefs to be MainPreferences. Any other implementation
        // throws ClassCastException.
        val ids = (reminderPrefs as MainPreferences).getAddedReminderIds()
        if (ids.isNotEmpty()) {
            ids.forEach { alarmManager.cancelReminders(it) }
        }
    }

    override fun getReminders(contentType: ContentType, offset: Int?, limit: Int?): Single<RemindersList> {
        return if (preferences.isUserLoggedIn()) {
            remoteApi.getReminders(offset, limit, contentType)
        } else {
            // Logged-out users get an empty list with a total of 0, and no request is made.
            Single.just(RemindersList(emptyList(), 0))
        }
    }

    override fun addToReminders2(epg: Epg): Single<ContentData> {
        val id = epg.id
        val type = ContentType.EPG
        // The two doOnSuccess steps run in order, so the state is published before the alarm is
        // scheduled. If the request fails, neither step runs.
        return remoteApi.createReminder(ContentData(type, id))
            .doOnSuccess { _ ->
                reminderStateChangedSubject.onNext(ReminderState(type, id, true))
            }
            .doOnSuccess { _ ->
                saveEpgReminder(epg)
            }
    }

    /**
     * ID будет добавлен в имеющиеся
     */
    private fun saveEpgReminder(epg: Epg) {
        alarmManager.scheduleReminder(epg)
        // For example, if the stored ids are [5, 7], saving an epg with id 7 stores [5, 7, 7].
        val knownRemindersIds = (reminderPrefs as MainPreferences).getAddedReminderIds()
        // Appends without removing duplicates; a new array is stored.
        (reminderPrefs as MainPreferences).addedReminderIds.put(knownRemindersIds.plus(epg.id).toIntArray())
    }

    override fun deleteReminder(contentType: ContentType, contentId: Int): Single<ServerResponse> {
        return remoteApi.deleteReminder(contentType, contentId)
            .doOnSuccess { _ ->
                reminderStateChangedSubject.onNext(ReminderState(contentType, contentId, false))
                // The id is not removed from the stored reminder ids.
                alarmManager.cancelReminders(contentId)
            }
    }

    fun createStore(): Store<RemindersDictionary, Unit> {
        return StoreBuilder.key<Unit, RemindersDictionary>()
            .fetcher { _ ->
                remoteApi.getRemindersDictionary().doOnSuccess { reminderTypes.run { clear(); addAll(it.items) } }
            }
            .memoryPolicy(memoryPolicyHelper.createHourPolicy(1))
            .networkBeforeStale()
            .open()
    }
}
