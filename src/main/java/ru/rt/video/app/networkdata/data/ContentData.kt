package ru.rt.video.app.networkdata.data

/**
 * Body and answer of favorites and reminders: which content it is about.
 */
data class ContentData(
    val contentType: ContentType,
    val contentId: Int
)
