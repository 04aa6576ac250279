/*
 * Holds MediaPosition records plus a separately reported record count, totalItems.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class MediaPositionsResponse(
    /** Количество записей */
    val totalItems: Int,
    /** Список записей */
    val items: List<MediaPosition>,
) : Serializable
