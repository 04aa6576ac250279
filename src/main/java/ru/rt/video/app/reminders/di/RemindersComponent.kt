/*
 * Reminders component contract, identical to IRemindersProvider with no added members.
 */
package ru.rt.video.app.reminders.di

import ru.rt.video.app.reminders.api.di.IRemindersProvider

interface RemindersComponent : IRemindersProvider
