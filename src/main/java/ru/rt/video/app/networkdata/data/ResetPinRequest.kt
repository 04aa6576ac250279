/*
 * Carries the password used to ask for a PIN reset.
 */
package ru.rt.video.app.networkdata.data

data class ResetPinRequest(
    val password: String
)
