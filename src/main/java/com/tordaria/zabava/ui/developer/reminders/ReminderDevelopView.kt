/*
 * Receives the upcoming programme list and success or error messages from the presenter.
 */
package com.tordaria.zabava.ui.developer.reminders

import ru.rt.video.app.networkdata.data.Epg

interface ReminderDevelopView {
    fun showMessage(message: String)

    fun showError(error: String)

    fun showEpgs(channels: List<Epg>)
}
