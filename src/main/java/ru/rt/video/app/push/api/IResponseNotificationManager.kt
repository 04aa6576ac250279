package ru.rt.video.app.push.api

import ru.rt.video.app.networkdata.data.push.PushMessage

/**
 * Handles the notification a server response carries.
 */
interface IResponseNotificationManager {
    fun onResponseReceived(message: PushMessage)
}
