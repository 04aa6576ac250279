package ru.rt.video.app.push.api.di

import ru.rt.video.app.push.api.IPushNotificationManager
import ru.rt.video.app.push.api.IResponseNotificationManager

/**
 * What the push component gives the app.
 */
interface IPushProvider {
    fun providePushNotificationManager(): IPushNotificationManager
    fun provideResponseNotificationManager(): IResponseNotificationManager
}
