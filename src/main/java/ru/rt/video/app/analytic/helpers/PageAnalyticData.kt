package ru.rt.video.app.analytic.helpers

/**
 * Содержит данные которые нужны для того чтобы описать пейдж транзишн аналитикой
 */
data class PageAnalyticData(
    val pageId: Int,
    val title: String,
    val path: String
)
