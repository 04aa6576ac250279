/*
 * Pairs a content type and id with whether that content is in reminders.
 */
package ru.rt.video.app.networkdata.data

data class ReminderState(
    val contentType: ContentType,
    val contentId: Int,
    val isAddedToReminder: Boolean
)
