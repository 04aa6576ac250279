/*
 * Error step of activation: shows errorMessageResolver's message for the throwable, with null
 * turned into an empty string.
 */
package com.tordaria.zabava.ui.otttv.presenter

import io.reactivex.functions.Consumer

class `ActivateOttTvPresenter$onConfirmed$3`<T>(val presenter: ActivateOttTvPresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(throwable).orEmpty())
    }
}
