/*
 * Runtime exception pairing a message and cause with the server's ErrorResponse, exposing two
 * flags that compare its error code with fixed values.
 */
package ru.rt.video.app.exception

import ru.rt.video.app.networkdata.data.ErrorResponse

class ApiException(message: String, cause: Throwable, url: String, val errorResponse: ErrorResponse)
    : RuntimeException(message, cause) {

    val isAccountBlocked: Boolean
        get() = errorResponse.errorCode == 1000049

    val isSessionLimitReached: Boolean
        get() = errorResponse.errorCode == 1000004
}
