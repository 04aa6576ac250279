/*
 * Handles push messages that arrive as responses to the app's own requests. Unlike
 * PushNotificationManager, it calls no event handler and shows no system notification. Only
 * DISPLAY messages have an effect: their intent comes from
 * PushNotificationManager.createDisplayNotificationIntent and is sent as a local broadcast. Other
 * known types only log when their payload is missing.
 */
package ru.rt.video.app.push.internal

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import ru.rt.video.app.networkdata.data.push.EventType
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.push.api.IResponseNotificationManager

import timber.log.Timber

class ResponseNotificationManager(
    private val broadcastManager: LocalBroadcastManager,
    private val pushNotificationManager: PushNotificationManager
) : IResponseNotificationManager {
    override fun onResponseReceived(message: PushMessage) {
        val eventCode = message.eventCode
        // A null event code ends processing, so any notification payload is dropped too, unlike in
        // PushNotificationManager.onEventReceived.
        if (eventCode == null) {
            Timber.d("Event code is null or unknown type")
            return
        }
        message.eventType?.let { type ->
            when (type) {
                EventType.ACCOUNT_STATUS -> {
                    if (message.accountStatus == null) {
                        Timber.d("Account status object for ACCOUNT_STATUS type is null")
                    }
                }
                EventType.PAYMENT_DETAILS -> {
                    if (message.paymentDetails == null) {
                        Timber.d("Payment details object for PAYMENT type is null")
                    }
                }
                EventType.DISPLAY -> {
                    val display = message.display
                    if (display != null) {
                        val intent = pushNotificationManager.createDisplayNotificationIntent(eventCode, display)
                        val isBroadcast = broadcastManager.sendBroadcast(intent)
                        // A broadcast nobody received only logs a warning. There is no fallback
                        // popup, so the display content is not shown if no receiver is registered.
                        if (!isBroadcast) {
                            Timber.w(
                                "couldn't send a local broadcast in " +
                                        "processing of a *response* notification, maybe app was " +
                                        "backgrounded during our request to the server."
                            )
                        }
                    } else {
                        Timber.d("Display object for DISPLAY type is null")
                    }
                }
                EventType.SEARCH -> {
                    if (message.search == null) {
                        Timber.d("Search object for SEARCH type is null")
                    }
                }
                EventType.TARGET -> {
                    if (message.target == null) {
                        Timber.d("Target object for TARGET type is null")
                    }
                }
                else -> { /* no-op */ }
            }
        }
    }
}
