/*
 * Logs a failed current-EPG load at debug level through Timber, with the throwable appended to the
 * message text.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object LoadCurrentEpgErrorConsumer : Consumer<Any> {
    override fun accept(o: Any) {
        val s = "loadCurrentEpgForChannelIfNeed error = " + o as Throwable
        val objects = arrayOfNulls<Any>(0)
        Timber.d(s, *objects)
    }
}
