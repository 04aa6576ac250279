/*
 * Result of a pin change: whether it took effect, plus the pin code.
 */
package ru.rt.video.app.pincode.api.data

data class PinChangeResult(
    val wasPinChanged: Boolean,
    val pinCode: String = ""
)
