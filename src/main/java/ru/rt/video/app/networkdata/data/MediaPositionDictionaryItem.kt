package ru.rt.video.app.networkdata.data

import java.io.Serializable

/**
 * Описание элемента словаря
 */
data class MediaPositionDictionaryItem(

    /**
     * Название
     */
    val name: String,
    /**
     * Общее количество
     */
    val totalCount: Int,
    /**
     * Тип.
     */
    val type: String?
) : Serializable
