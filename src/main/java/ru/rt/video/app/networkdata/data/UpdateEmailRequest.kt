/*
 * Bundles an email address with a confirmation code and a password.
 */
package ru.rt.video.app.networkdata.data

data class UpdateEmailRequest(
    val confirmationCode: String,
    val email: String,
    val password: String
)
