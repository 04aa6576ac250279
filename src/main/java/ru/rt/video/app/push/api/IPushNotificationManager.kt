package ru.rt.video.app.push.api

import android.content.Intent
import ru.rt.video.app.networkdata.data.push.DisplayData
import ru.rt.video.app.networkdata.data.push.PushMessage

/**
 * Handles a push message: its event, an in-app broadcast or a system notification.
 */
interface IPushNotificationManager {
    fun onEventReceived(pushMessage: PushMessage)
    fun createDisplayNotificationIntent(eventCode: String, displayData: DisplayData): Intent
}
