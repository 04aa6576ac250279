/*
 * Lists the services the push component takes from the rest of the app, each as a getter: system
 * handles, event sinks that push payloads are turned into, network and config access, schedulers
 * and JSON parsing.
 */
package ru.rt.video.app.push.api.di

import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.push.api.IPushPrefs
import ru.rt.video.app.push.api.PushNotificationCreator
import ru.rt.video.app.push.api.events.IBillingEvents
import ru.rt.video.app.push.api.events.IPinCodeEvents
import ru.rt.video.app.push.api.events.IProfileEvents
import ru.rt.video.app.push.api.events.IProfileSettingsEvents
import ru.rt.video.app.push.api.events.ISessionEvents
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IEventsBroadcastManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

/**
 * What the push component takes from the app's other components.
 */
interface IPushDependencies {
    fun getNotificationManager(): NotificationManager
    fun getResourceResolver(): IResourceResolver
    fun getContext(): Context
    /**
     * Any IPushPrefs handed to FirebaseCloudMessagingInteractor must be a MainPreferences, because
     * that class casts it to one before reading or writing tokens.
     */
    fun getPushPrefs(): IPushPrefs
    fun getLocalBroadcastManager(): LocalBroadcastManager
    /**
     * These event getters match the interfaces in the events package, through which pushes reach
     * profile, pin code, settings, session and billing logic.
     */
    fun getProfileEvents(): IProfileEvents
    fun getPinCodeEvents(): IPinCodeEvents
    fun getProfileSettingsEvents(): IProfileSettingsEvents
    fun getSessionEvents(): ISessionEvents
    fun getRxSchedulersAbs(): RxSchedulersAbs
    fun getBillingEvents(): IBillingEvents
    fun getCacheManager(): CacheManager
    fun getEventsBroadcastManager(): IEventsBroadcastManager
    fun getPushNotificationCreator(): PushNotificationCreator
    fun getPackageManager(): PackageManager
    fun getApplicationInfo(): ApplicationInfo
    fun getRemoteApi(): IRemoteApi
    fun getConfigProvider(): IConfigProvider
    fun getGson(): Gson
}
