package ru.rt.video.app.networkdata.data

/**
 * Media items of one collection, one page of them.
 */
data class CollectionResponse(
    val totalItems: Int,
    val items: List<MediaItem>
)
