package ru.rt.video.app.push.api

/**
 * Decides how the app's system notifications look on this kind of device.
 */
interface PushNotificationCreator {
    fun getNotificationType(): Int
}
