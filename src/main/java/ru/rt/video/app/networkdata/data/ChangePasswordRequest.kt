/*
 * Carries the password and newPassword strings, both required and non-null.
 */
package ru.rt.video.app.networkdata.data

data class ChangePasswordRequest(val password: String, val newPassword: String)
