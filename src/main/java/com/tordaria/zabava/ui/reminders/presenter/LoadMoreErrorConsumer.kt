package com.tordaria.zabava.ui.reminders.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

class LoadMoreErrorConsumer(val presenter: RemindersListPresenter) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.d(error, "Error loading more items")
        // Shown as a toast; paging stays off until the list is loaded again.
        presenter.getView().showErrorToast(error)
    }
}
