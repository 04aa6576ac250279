package ru.rt.video.app.reminders.api

/**
 * Declares no members; RemindersModule binds it to NotificationTimeHelper.
 */
interface INotificationTimeHelper
