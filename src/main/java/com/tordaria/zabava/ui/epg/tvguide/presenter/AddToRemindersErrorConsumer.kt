/*
 * Handles a failed add-to-reminders request. It shows the resolved error message, defaulting to
 * problem_to_add_to_reminders, and removes the reminder mark. Unlike the favorites case, every
 * error is handled.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Epg

internal class AddToRemindersErrorConsumer(private val presenter: EpgPresenter, private val epg: Epg) : Consumer<Any> {
    override fun accept(o: Any) {
        val e = o as Throwable
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(e, R.string.problem_to_add_to_reminders).orEmpty())
        presenter.removeEpgFromReminders(epg)
    }
}
