/*
 * Ignores the value it receives and shows progress. The presenter runs it when the logout stream
 * is subscribed.
 */
package ru.rt.video.app.blocking.presenter

import io.reactivex.functions.Consumer

class LogoutProgressConsumer<T>(
    private val presenter: BlockingPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        presenter.viewState.showProgress()
    }
}
