/*
 * Runs when the card-delete request is subscribed and disables the view's delete button while the
 * request is pending.
 */
package com.tordaria.zabava.ui.purchase.card.presenter.deletecard

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class DeleteBankCardPresenterOnBankCardDeleteActionClickedLambda1(
        private val presenter: DeleteBankCardPresenter
) : Consumer<Disposable> {

    override fun accept(disposable: Disposable) {
        presenter.viewState.setDeleteButtonEnableState(false)
    }
}
