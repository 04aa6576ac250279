/*
 * Shows a throwable on the presenter's view as a resolved error message, with an empty string when
 * the resolver returns null.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer

class AddProfileErrorConsumer(private val presenter: ProfilesListPresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(throwable).orEmpty())
    }
}
