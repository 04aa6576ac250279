/*
 * Turns a failed profile deletion into an error message on the presenter's view, using empty text
 * when no message resolves, and logs the throwable.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

class DeleteProfileErrorConsumer(val presenter: DeleteProfilePresenter) : Consumer<Throwable> {
    override fun accept(it: Throwable?) {
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(it!!).orEmpty())
        Timber.e(it)
    }
}
