package ru.rt.video.app.reminders.api.di

import android.app.AlarmManager
import android.content.Context
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.interceptor.SessionIdInterceptor
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.push.api.di.IPushProvider
import ru.rt.video.app.reminders.api.preference.IReminderPrefs
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.MemoryPolicyHelper

/**
 * What the reminders component takes from the app's other components.
 */
interface IRemindersDependencies {
    fun getRemoteApi(): IRemoteApi
    fun getSessionIdInterceptor(): SessionIdInterceptor
    fun getCacheManager(): CacheManager
    fun getMemoryPolicyHelper(): MemoryPolicyHelper
    fun getContext(): Context
    fun getResourceResolver(): IResourceResolver
    fun getNetworkPrefs(): INetworkPrefs
    fun getReminderPrefs(): IReminderPrefs
    fun getAlarmManager(): AlarmManager

    /** The push component, set once it is built after this one. */
    fun getPushProvider(): IPushProvider
}
