/*
 * Holds the single flag that reports whether a submitted PIN code was accepted.
 */
package ru.rt.video.app.networkdata.data

data class ValidatePinCodeResponse(
    val valid: Boolean
)
