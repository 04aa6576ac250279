/*
 * Binds the push interfaces to implementations: both managers pass through as their interface
 * types, and the token interactor is built from the remote API and preferences.
 */
package ru.rt.video.app.push.di

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.push.api.IPushNotificationManager
import ru.rt.video.app.push.api.IPushPrefs
import ru.rt.video.app.push.api.IResponseNotificationManager
import ru.rt.video.app.push.api.fcm.IFirebaseCloudMessagingInteractor
import ru.rt.video.app.push.fcm.FirebaseCloudMessagingInteractor
import ru.rt.video.app.push.internal.PushNotificationManager
import ru.rt.video.app.push.internal.ResponseNotificationManager

class PushModule {

    fun providePushNotificationManager(pushNotificationManager: PushNotificationManager): IPushNotificationManager =
        pushNotificationManager

    fun provideResponseNotificationManager(configProvider: ResponseNotificationManager): IResponseNotificationManager =
        configProvider

    /**
     * Builds a new interactor on each call; preference must be a MainPreferences, because the
     * interactor casts it.
     */
    fun provideFirebaseCloudMessagingInteractor(
        api: IRemoteApi,
        preference: IPushPrefs
    ): IFirebaseCloudMessagingInteractor = FirebaseCloudMessagingInteractor(api, preference)
}
