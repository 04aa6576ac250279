/*
 * Shows a failed account load for the reset action as the resolver's message, or empty text.
 */
package com.tordaria.zabava.ui.pin.presenter

import io.reactivex.functions.Consumer

internal class PinPresenterResetActionErrorConsumer(
    private val presenter: PinPresenter
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(error).orEmpty())
    }
}
