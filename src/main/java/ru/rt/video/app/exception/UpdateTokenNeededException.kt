package ru.rt.video.app.exception

/**
 * The server answered 401 with the code that asks for a session token update.
 */
class UpdateTokenNeededException(val errorCode: Int = 1000053) : Exception()
