/*
 * Holds a session id and a session state, both non-null strings.
 */
package ru.rt.video.app.networkdata.data

data class UpdateTokenResponse(val sessionId: String, val session_state: String)
