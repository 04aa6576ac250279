/*
 * Handles a failed reminder deletion by showing the message resolved from the error and the
 * remove-from-reminders problem string, or empty text if none, then showing the reminder icon
 * again.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R

class RemoveFromRemindersErrorConsumer(
        private val presenter: TvChannelPresenter,
        private val position: Int
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(t, R.string.problem_to_remove_from_reminders).orEmpty())
        presenter.viewState.showReminderIcon(position)
    }
}
