package com.quadenex.viewrightplayer2.eventlogger

/**
 * Where the player's services write their log lines under a tag.
 */
interface Logger {

    fun logDebug(tag: String, message: String)

    fun logError(tag: String, message: String, throwable: Throwable?)
}
