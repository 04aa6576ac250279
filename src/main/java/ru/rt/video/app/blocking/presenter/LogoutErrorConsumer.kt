/*
 * Handles a failed logout: it shows the resolved error text, or an empty string when none
 * resolves, and then hides progress.
 */
package ru.rt.video.app.blocking.presenter

import io.reactivex.functions.Consumer

class LogoutErrorConsumer<T>(
    private val presenter: BlockingPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        // The cast throws for values that are not Throwable. It is subscribed as the error
        // handler, where only Throwables arrive.
        val e = t as Throwable
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(e).orEmpty())
        presenter.viewState.hideProgress()
    }
}
