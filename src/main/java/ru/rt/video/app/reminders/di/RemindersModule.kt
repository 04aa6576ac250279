/*
 * Builds the reminders implementations from their dependencies, with each method wrapping one
 * constructor. The alarm manager built by remindersAlarmManager has the IRemindersAlarmManager
 * type that remindersInteractor takes as its alarmManager argument.
 */
package ru.rt.video.app.reminders.di

import android.app.AlarmManager
import android.content.Context

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.interceptor.SessionIdInterceptor
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.reminders.NotificationTimeHelper
import ru.rt.video.app.reminders.RemindersAlarmManager
import ru.rt.video.app.reminders.RemindersInteractor
import ru.rt.video.app.reminders.api.INotificationTimeHelper
import ru.rt.video.app.reminders.api.IRemindersAlarmManager
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.reminders.api.preference.IReminderPrefs
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.MemoryPolicyHelper

class RemindersModule {
    fun notificationTimeHelper(resourceResolver: IResourceResolver): INotificationTimeHelper {
        return NotificationTimeHelper(resourceResolver)
    }

    fun remindersInteractor(
        api: IRemoteApi,
        memoryPolicyHelper: MemoryPolicyHelper,
        cacheManager: CacheManager,
        alarmManager: IRemindersAlarmManager,
        preference: IReminderPrefs,
        networkPrefs: INetworkPrefs,
        sessionIdInterceptor: SessionIdInterceptor
    ): IRemindersInteractor {
        // The constructor's argument order differs from this method's parameters: preference and
        // networkPrefs come before cacheManager. Keep that order when editing.
        return RemindersInteractor(api, memoryPolicyHelper, preference, networkPrefs, cacheManager, alarmManager, sessionIdInterceptor)
    }

    /**
     * Wraps the platform AlarmManager together with a Context.
     */
    fun remindersAlarmManager(context: Context, alarmManager: AlarmManager): IRemindersAlarmManager {
        return RemindersAlarmManager(context, alarmManager)
    }
}
