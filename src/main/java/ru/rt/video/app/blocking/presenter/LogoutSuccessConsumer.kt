/*
 * After a successful logout it ignores the emitted value, shows the logout_success string, and
 * then tells the view that logout has finished.
 */
package ru.rt.video.app.blocking.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.blocking.R

class LogoutSuccessConsumer<T>(
    private val presenter: BlockingPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        presenter.viewState.showSuccess(presenter.resolver.getString(R.string.logout_success))
        presenter.viewState.onLogoutSuccessful()
    }
}
