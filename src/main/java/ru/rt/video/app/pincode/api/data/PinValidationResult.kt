/*
 * Pairs whether a pin passed validation with the pin code involved.
 */
package ru.rt.video.app.pincode.api.data

data class PinValidationResult(
    val wasPinValidated: Boolean,
    val pinCode: String
)
