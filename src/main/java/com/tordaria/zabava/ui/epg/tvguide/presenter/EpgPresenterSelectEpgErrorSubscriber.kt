/*
 * Logs programme-selection errors at error level and leaves the presenter and view state
 * unchanged.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object EpgPresenterSelectEpgErrorSubscriber : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }
}
