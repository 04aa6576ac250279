package com.tordaria.zabava.log

import com.quadenex.viewrightplayer2.eventlogger.Logger
import timber.log.Timber

class TimberLogger : Logger {
    /**
     * Tag and message are joined with no separator, and both overloads always log at debug
     * priority.
     */
    override fun log(tag: String, message: String) = Timber.d("$tag$message")
    override fun log(tag: String, message: String, throwable: Throwable) = Timber.d(throwable, "$tag$message")
}
