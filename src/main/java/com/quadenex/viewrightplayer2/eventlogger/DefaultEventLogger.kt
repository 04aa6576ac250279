/*
 * Implements Logger by forwarding debug messages, and error messages with an optional throwable,
 * to android.util.Log under the given tag.
 */
package com.quadenex.viewrightplayer2.eventlogger

import android.util.Log

class DefaultEventLogger : Logger {

    override fun logDebug(tag: String, message: String) {
        Log.d(tag, message)
    }

    override fun logError(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
