/*
 * Pairs a list of media items with the totalItems count that comes with them.
 */
package ru.rt.video.app.networkdata.data

data class MediaItemList(
    val totalItems: Int,
    val items: List<MediaItem>
)
