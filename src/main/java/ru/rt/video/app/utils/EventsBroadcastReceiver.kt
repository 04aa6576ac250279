/*
 * Adapts a BroadcastReceiver to IEventsReceiver by turning each intent's extras into a
 * name-to-Serializable map passed to onPaymentCompleted.
 */
package ru.rt.video.app.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class EventsBroadcastReceiver(private val receiver: IEventsReceiver) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent, or one without extras, produces no callback.
        intent?.extras?.apply {
            receiver.onPaymentCompleted(
                keySet().map { paramName ->
                    paramName to getSerializable(paramName)
                }.toMap()
            )
        }
    }
}
