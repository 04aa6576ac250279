/*
 * Wraps the list of ReminderType entries, each with a name, optional type and count.
 */
package ru.rt.video.app.networkdata.data

data class RemindersDictionary(
    val items: List<ReminderType>
)
