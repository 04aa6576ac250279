/*
 * Keeps reminder state in step with reminder events. It adds or removes the content id in the
 * presenter's reminderEpgIds and, when the event concerns the programme currently shown, updates
 * that programme's reminder state.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ReminderState

internal class EpgPresenterReminderStateSubscriber(private val presenter: EpgPresenter) : Consumer<ReminderState> {
    override fun accept(reminderState: ReminderState) {
        var epg = presenter.currentEpgData?.epg
        // A different id clears epg, so only the id collection changes.
        if (epg?.id != reminderState.contentId) {
            epg = null
        }
        if (reminderState.isAddedToReminder) {
            presenter.reminderEpgIds?.add(reminderState.contentId)
            epg?.let { presenter.addEpgToReminders(it) }
        } else {
            presenter.reminderEpgIds?.remove(reminderState.contentId)
            epg?.let { presenter.removeEpgFromReminders(it) }
        }
    }
}
