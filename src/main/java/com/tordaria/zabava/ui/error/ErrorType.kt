/*
 * Error categories that the error screen receives as a serialized fragment argument.
 */
package com.tordaria.zabava.ui.error

enum class ErrorType {

    COUNTRY_NOT_SUPPORTED,
    PLAYER_ERROR,
    INTERNAL_SERVER_ERROR,
    PLAYBACK_CONNECTION_ERROR,
    NOT_IN_ARCHIVE_ERROR,
    DEFAULT
}
