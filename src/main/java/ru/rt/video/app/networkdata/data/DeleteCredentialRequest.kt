/*
 * Request body with a password and an optional newPassword that defaults to null.
 */
package ru.rt.video.app.networkdata.data

data class DeleteCredentialRequest(
    val password: String,
    val newPassword: String? = null
)
