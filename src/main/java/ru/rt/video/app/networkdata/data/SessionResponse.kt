package ru.rt.video.app.networkdata.data

/**
 * Both state fields are kept. Read correctSessionState, which prefers state over sessionState.
 */
data class SessionResponse(
    // id of the session
    val sessionId: String,
    // states whether service restriction is applied for current account
    val isRestricted: Boolean,
    val sessionState: SessionState,
    // states whether the login request succeeded
    val success: Boolean,
    // State of current session, can be absent
    val state: SessionState?
) {
    // returns state if present, otherwise sessionState
    val correctSessionState: SessionState get() = state ?: sessionState
}
