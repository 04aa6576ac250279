/*
 * Holds whether one item, keyed by content type and id, is favorited.
 */
package ru.rt.video.app.networkdata.data

data class FavoriteItemState(
    val contentType: ContentType,
    val contentId: Int,
    val isFavorite: Boolean
)
