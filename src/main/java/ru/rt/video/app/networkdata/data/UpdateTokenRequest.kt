/*
 * Wraps one session id string, the class's only field.
 */
package ru.rt.video.app.networkdata.data

data class UpdateTokenRequest(val sessionId: String)
