/*
 * Error consumer for the card-delete request. It turns the Throwable into text with
 * ErrorMessageResolver and passes an empty string when that returns null.
 */
package com.tordaria.zabava.ui.purchase.card.presenter.deletecard

import io.reactivex.functions.Consumer

class DeleteBankCardPresenterOnBankCardDeleteActionClickedLambda4(
        private val presenter: DeleteBankCardPresenter
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        presenter.viewState.showError(
            presenter.errorMessageResolver.getErrorMessage(error).orEmpty())
    }
}
