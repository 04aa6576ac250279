/*
 * Success consumer for the card-delete request. It closes the view only on true, and false leaves
 * the screen unchanged.
 */
package com.tordaria.zabava.ui.purchase.card.presenter.deletecard

import io.reactivex.functions.Consumer

class DeleteBankCardPresenterOnBankCardDeleteActionClickedLambda3(
        private val presenter: DeleteBankCardPresenter
) : Consumer<Boolean> {

    override fun accept(isSuccess: Boolean) {
        if (isSuccess) {
            presenter.viewState.close()
        }
    }
}
