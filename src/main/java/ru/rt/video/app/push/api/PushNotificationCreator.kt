package ru.rt.video.app.push.api

/**
 * Gives the app's type of the notifications that pushes are shown as.
 */
interface PushNotificationCreator {
    fun getNotificationType(): Int
}
