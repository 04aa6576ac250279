/*
 * Holds reminder content items together with a separate totalItems count.
 */
package ru.rt.video.app.networkdata.data

data class RemindersList(
    val items: List<BaseContentItem>,
    val totalItems: Int
)
