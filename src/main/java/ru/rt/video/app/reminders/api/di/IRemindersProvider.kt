package ru.rt.video.app.reminders.api.di

/**
 * RemindersComponent extends this, exposing whatever it declares.
 */
interface IRemindersProvider
