/*
 * Supplies download bindings built from the application Context: a DownloadController, and
 * TvDownloadNotificationManager bound to the DownloadNotificationManager interface. Neither method
 * carries a scope annotation, so each injection constructs a new instance.
 */
package com.tordaria.zabava.dagger.application

import android.content.Context
import com.tordaria.zabava.download.TvDownloadNotificationManager
import com.tordaria.zabava.interactors.offline.download.DownloadController
import com.tordaria.zabava.interactors.offline.download.interfaces.DownloadNotificationManager
import dagger.Module
import dagger.Provides

@Module
class TvAppModule {

    @Provides
    fun provideDownloadController(context: Context): DownloadController {
        return DownloadController(context)
    }

    @Provides
    fun provideDownloadNotificationManager(context: Context): DownloadNotificationManager {
        return TvDownloadNotificationManager(context)
    }
}
