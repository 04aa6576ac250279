/*
 * Immutable value pairing a phone number with a SendSmsAction, compared field by field.
 */
package ru.rt.video.app.networkdata.data

data class SendSmsCodeRequest(
    val phone: String,
    val action: SendSmsAction
)
