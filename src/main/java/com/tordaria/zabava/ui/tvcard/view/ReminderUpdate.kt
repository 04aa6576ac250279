/*
 * Adds the programme with the given id to reminders when checked, and removes it otherwise,
 * through the fragment's presenter.
 */
package com.tordaria.zabava.ui.tvcard.view

class ReminderUpdate(private val fragment: TvChannelFragment, private val isChecked: Boolean, private val epgId: Int) : () -> Unit {
    override fun invoke() {
        if (isChecked) {
            fragment.presenter.addToReminders(epgId)
        } else {
            fragment.presenter.removeFromReminders(epgId)
        }
    }
}
