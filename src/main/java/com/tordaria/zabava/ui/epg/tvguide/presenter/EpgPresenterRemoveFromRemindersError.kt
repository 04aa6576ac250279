/*
 * Error handler for removing a reminder: it shows the resolved message, or an empty string if none
 * is resolved, and adds the programme back to reminders, undoing the removal made on subscribe.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Epg

internal class EpgPresenterRemoveFromRemindersError(
    private val presenter: EpgPresenter,
    private val epg: Epg
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        presenter.viewState.showError(
            presenter.errorMessageResolver.getErrorMessage(
                throwable,
                R.string.problem_to_remove_from_reminders
            ).orEmpty()
        )
        presenter.addEpgToReminders(epg)
    }
}
