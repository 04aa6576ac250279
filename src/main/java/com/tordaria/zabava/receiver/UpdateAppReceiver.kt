/*
 * Reacts to the broadcast sent after this app's package is replaced, telling the config provider
 * about the update. The showWhatsNew preference is read through the static CorePreferences
 * instance before the Dagger component is touched. When that preference is false, no dependencies
 * are resolved and nothing else happens.
 */
package com.tordaria.zabava.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tordaria.zabava.CoreApplication
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.utils.CorePreferences
import ru.rt.video.app.utils.IConfigProvider
import timber.log.Timber

class UpdateAppReceiver : BroadcastReceiver() {
    private lateinit var corePreferences: CorePreferences
    private lateinit var configProvider: IConfigProvider

    override fun onReceive(context: Context, intent: Intent?) {
        // Null intents and every other action are ignored.
        if (intent?.action != Intent.ACTION_MY_PACKAGE_REPLACED) return
        if (!CorePreferences.instance.showWhatsNew.read()) return

        // Throws ClassCastException unless the application is a CoreApplication whose component is
        // a DaggerTvAppComponent.
        val appComponent = (context.applicationContext as CoreApplication).getAppComponent() as DaggerTvAppComponent
        corePreferences = appComponent.iUtilitiesProvider.getCorePreferences()
        configProvider = appComponent.iCoreComponentProvider.getConfigProvider()
        configProvider.onAppUpdated()

        val versionCode = 116100
        Timber.d("App got updated! App version = $versionCode")

        if (ArrayList<Int>().contains(versionCode)) {
            corePreferences.needShowWhatsNewDialog.put(true)
        }
    }
}
