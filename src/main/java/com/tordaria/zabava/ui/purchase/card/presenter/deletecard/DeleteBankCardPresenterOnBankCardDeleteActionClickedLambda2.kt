/*
 * doFinally action for the card-delete request that re-enables the delete button after success,
 * error or disposal.
 */
package com.tordaria.zabava.ui.purchase.card.presenter.deletecard

import io.reactivex.functions.Action

class DeleteBankCardPresenterOnBankCardDeleteActionClickedLambda2(
        private val presenter: DeleteBankCardPresenter
) : Action {

    override fun run() {
        presenter.viewState.setDeleteButtonEnableState(true)
    }
}
