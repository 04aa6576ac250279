/*
 * Logs a failed logout-to-new-session call and shows the resolved error text on the view, or an
 * empty string when none resolves.
 */
package com.tordaria.zabava.ui.devices.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

class DevicesListLogoutToNewSessionErrorConsumer(private val presenter: DevicesListPresenter) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(error).orEmpty())
    }
}
