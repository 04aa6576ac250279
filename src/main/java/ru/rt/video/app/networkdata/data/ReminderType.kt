/*
 * Names a reminder category with an optional content type and its total count.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class ReminderType(
    val name: String,
    val type: ContentType?,
    val totalCount: Int
) : Serializable
