package ru.rt.video.app.exception

/**
 * The server answered 502 Bad Gateway.
 */
class BadGatewayException : Exception()
