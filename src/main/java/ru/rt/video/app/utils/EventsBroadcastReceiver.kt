package ru.rt.video.app.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import ru.rt.video.app.payment.api.interactors.PaymentsInteractor

class EventsBroadcastReceiver(private val receiver: IEventsReceiver) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.extras?.apply {
            (receiver as PaymentsInteractor.EventsReceiver).onPaymentCompleted(
                keySet().map { paramName ->
                    paramName to getSerializable(paramName)
                }.toMap()
            )
        }
    }
}
