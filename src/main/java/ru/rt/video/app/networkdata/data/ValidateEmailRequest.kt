/*
 * Carries the email action, confirmation code and address sent to validate an email code.
 */
package ru.rt.video.app.networkdata.data

data class ValidateEmailRequest(
    val action: SendEmailAction,
    val code: String,
    val email: String,
)
