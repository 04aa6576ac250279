package ru.rt.video.app.reminders.api.di

import ru.rt.video.app.reminders.api.IRemindersInteractor

/**
 * What the reminders component gives the app.
 */
interface IRemindersProvider {
    fun getRemindersInteractor(): IRemindersInteractor
}
