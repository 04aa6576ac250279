package com.tordaria.zabava.log

import com.quadenex.viewrightplayer2.eventlogger.Logger
import timber.log.Timber

class TimberLogger : Logger {
    /**
     * Tag and message are joined with no separator, and both methods always log at debug
     * priority.
     */
    override fun logDebug(tag: String, message: String) = Timber.d("$tag$message")
    override fun logError(tag: String, message: String, throwable: Throwable?) = Timber.d(throwable, "$tag$message")
}
