/*
 * Logs errors from restoring the last opened programme at debug level and does nothing else with
 * them.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object EpgPresenterRestoreLastOpenedEpgError : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.d(throwable)
    }
}
