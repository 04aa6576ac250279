/*
 * Single-method callback that takes a map of named Serializable values; as a fun interface it
 * accepts a lambda.
 */
package ru.rt.video.app.utils

import java.io.Serializable

/**
 * Диспатчер внутренних событий.
 */
fun interface IEventsReceiver {
    fun onPaymentCompleted(data: Map<String, Serializable?>)
}
