package ru.rt.video.app.networkdata.data.push

import java.io.Serializable

/**
 * Поисковый запрос, используемый в PUSH-событии
 */
data class SearchQuery(
    val text: String
) : Serializable
