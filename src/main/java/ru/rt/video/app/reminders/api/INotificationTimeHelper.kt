package ru.rt.video.app.reminders.api

/**
 * Words the time left before a programme starts.
 */
interface INotificationTimeHelper {
    fun formatRemainingTime(seconds: Int): String
}
