package com.tordaria.zabava.dagger.reminders

import com.tordaria.zabava.ui.developer.reminders.RemindersDevelopFragment
import com.tordaria.zabava.ui.reminders.view.RemindersListFragment

/**
 * Injects the developer reminders screen and the reminders list.
 */
interface RemindersComponent {
    fun inject(fragment: RemindersDevelopFragment)
    fun inject(fragment: RemindersListFragment)
}
