package ru.rt.video.app.push.api

import android.content.Intent

/**
 * Shows the in-app popup for a push intent.
 */
interface NotificationPopupFactory {
    fun handlePushIntent(intent: Intent)
}
