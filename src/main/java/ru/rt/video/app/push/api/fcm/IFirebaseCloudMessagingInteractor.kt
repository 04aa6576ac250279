package ru.rt.video.app.push.api.fcm

/**
 * Sends the device's push token to the server.
 */
interface IFirebaseCloudMessagingInteractor {
    fun updatePushToken(newToken: String)
}
