/*
 * Rx error callback that shows the presenter's resolved error message on its view.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.promo

import io.reactivex.functions.Consumer

class PromocodeEnteredErrorConsumer<T>(private val presenter: ActivatePromocodePresenter) : Consumer<T> {

    override fun accept(data: T) {
        // data must be a Throwable or the cast throws, and a null message becomes an empty string.
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(data as Throwable).orEmpty())
    }
}
