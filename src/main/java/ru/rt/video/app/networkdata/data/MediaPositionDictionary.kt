package ru.rt.video.app.networkdata.data

import java.io.Serializable

/**
 * Словарь позиций просмотра
 */
data class MediaPositionDictionary(
    val items: List<MediaPositionDictionaryItem>
) : Serializable
