/*
 * Holds a pin and when it was remembered, by default the epoch milliseconds at construction; it is
 * Serializable.
 */
package ru.rt.video.app.pincode.api.data

import java.io.Serializable
import java.util.Calendar

data class PinData(
    val pin: String,
    val timeWhenRemembered: Long = Calendar.getInstance().timeInMillis
) : Serializable
