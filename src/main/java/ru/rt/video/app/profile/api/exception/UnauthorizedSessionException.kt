package ru.rt.video.app.profile.api.exception

/**
 * The server answered the session request with the UNAUTHORIZED state.
 */
class UnauthorizedSessionException : Exception()
