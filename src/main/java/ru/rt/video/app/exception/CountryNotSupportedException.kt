package ru.rt.video.app.exception

/**
 * The server answered 451: the service is not available in the user's country.
 */
class CountryNotSupportedException : Exception()
