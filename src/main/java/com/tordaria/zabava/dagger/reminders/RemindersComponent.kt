package com.tordaria.zabava.dagger.reminders

import com.tordaria.zabava.ui.developer.reminders.RemindersDevelopFragment

/**
 * Injects the developer reminders screen.
 */
interface RemindersComponent {
    fun inject(fragment: RemindersDevelopFragment)
}
