/*
 * Bundles a phone number with a confirmation code and a password.
 */
package ru.rt.video.app.networkdata.data

data class UpdatePhoneRequest(val confirmationCode: String, val password: String, val phone: String)
