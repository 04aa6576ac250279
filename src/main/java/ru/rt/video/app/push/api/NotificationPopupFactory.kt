package ru.rt.video.app.push.api

import android.content.Intent

/**
 * Shows a received push inside the running app; PushNotificationReceiver hands it the push's
 * intent.
 */
interface NotificationPopupFactory {
    fun handlePushIntent(intent: Intent)
}
