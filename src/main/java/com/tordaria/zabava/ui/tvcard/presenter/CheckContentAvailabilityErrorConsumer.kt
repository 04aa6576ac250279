/*
 * Logs an availability-check failure at debug level and shows nothing to the user.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

object CheckContentAvailabilityErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Timber.d(t)
    }
}
