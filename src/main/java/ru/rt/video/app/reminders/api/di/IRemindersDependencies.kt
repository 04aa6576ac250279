package ru.rt.video.app.reminders.api.di

/**
 * Declares no members.
 */
interface IRemindersDependencies
