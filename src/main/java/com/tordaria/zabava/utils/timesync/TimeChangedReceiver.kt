/*
 * Reacts to a broadcast by triggering a clock sync. When the apiUrls check in CorePreferences
 * passes, it gets a TimeSyncController from the application's Dagger component and starts the
 * sync; otherwise it only logs a warning.
 */
package com.tordaria.zabava.utils.timesync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tordaria.zabava.CoreApplication
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.utils.CorePreferences
import timber.log.Timber

class TimeChangedReceiver : BroadcastReceiver() {
    /**
     * Assigned only inside the success branch of onReceive, so reading it before a successful
     * receive throws UninitializedPropertyAccessException.
     */
    lateinit var timeSyncController: TimeSyncController

    override fun onReceive(context: Context, intent: Intent?) {
        Timber.d("${intent?.action} received, need to sync time")
        val application = context.applicationContext as CoreApplication
        // Dependencies can only be resolved once the api urls are known
        if (CorePreferences.instance.apiUrls.contains()) {
            // A new controller is taken from the provider on every broadcast rather than being
            // kept between calls.
            timeSyncController = (application.getAppComponent() as DaggerTvAppComponent).provideTimeSyncControllerProvider.get()
            timeSyncController.syncTime()
        } else {
            Timber.w("Not able to sync time, without urls can't inject needed dependencies")
        }
    }
}
