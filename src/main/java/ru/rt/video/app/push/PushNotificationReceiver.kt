/*
 * Receives push broadcasts and passes each intent, unchanged, to the injected popup factory, which
 * decides how the push is shown inside the app.
 */
package ru.rt.video.app.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ru.rt.video.app.push.api.NotificationPopupFactory

/**
 * Ресивер пуш-уведомлений, передающий полученный интент в фабрику всплывающих уведомлений
 */
class PushNotificationReceiver(
    private val notificationPopupFactory: NotificationPopupFactory
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        notificationPopupFactory.handlePushIntent(intent)
    }
}
