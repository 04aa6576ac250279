/*
 * Supplies Android framework services and small helpers to a Dagger graph, all derived from the
 * Application given to the constructor. localContext() is this module's only Context provider, so
 * each Context-taking method here receives that wrapped context. No method carries a scope
 * annotation, so Dagger calls each one anew for every injection.
 */
package com.tordaria.zabava.dagger.v2.application

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.tordaria.zabava.utils.ApplicationToaster
import com.tordaria.zabava.utils.ChineseDevicesHolder
import com.tordaria.zabava.utils.CustomLocalContextWrapper
import com.tordaria.zabava.utils.NetworkStatusListener
import com.tordaria.zabava.utils.Toaster

import dagger.Module
import dagger.Provides

import io.reactivex.subjects.PublishSubject

@Module
class AndroidModule(@JvmField val application: Application) {

    @Provides
    fun chineseDevicesHolder(): ChineseDevicesHolder = ChineseDevicesHolder()

    @Provides
    fun localContext(): Context {
        // Wraps the application context, not the Application object itself, and passes "ru" as the
        // second constructor argument.
        return CustomLocalContextWrapper(application.applicationContext, "ru")
    }

    @Provides
    fun packageInfo(context: Context): PackageInfo {
        // GET_SIGNATURES adds the app's signing certificates to the returned PackageInfo.
        return context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
    }

    @Provides
    fun applicationInfo(context: Context): ApplicationInfo {
        return context.applicationInfo
    }

    @Provides
    fun audioManager(context: Context): AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @Provides
    fun networkStatusListener(): NetworkStatusListener {
        // Creates a fresh PublishSubject on each injection, so two injected listeners do not share
        // emissions.
        return NetworkStatusListener(PublishSubject.create<Boolean>())
    }

    @Provides
    fun connectivityManager(context: Context): ConnectivityManager {
        // The non-null `as` cast throws if getSystemService returns null, so this provider fails
        // instead of injecting null.
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    @Provides
    fun localBroadcastManager(context: Context): LocalBroadcastManager {
        // getInstance returns one process-wide instance, so repeated injections from this unscoped
        // provider still share the same broadcast manager.
        return LocalBroadcastManager.getInstance(context)
    }

    @Provides
    fun notificationManager(context: Context): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    @Provides
    fun packageManager(context: Context): PackageManager {
        return context.packageManager
    }

    @Provides
    fun telephonyManager(context: Context): TelephonyManager {
        return context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    @Provides
    fun toaster(context: Context): Toaster {
        return ApplicationToaster(context)
    }
}
