/*
 * Tells the view of a completed deletion; false, from an unvalidated PIN, leaves the view
 * untouched.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer

class DeleteProfileSuccessConsumer(val presenter: DeleteProfilePresenter) : Consumer<Boolean> {
    override fun accept(wasProfileDeleted: Boolean) {
        if (wasProfileDeleted) {
            presenter.viewState.showDeleteSuccess()
        }
    }
}
