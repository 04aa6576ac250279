/*
 * Pairs a content type with a name and a total item count.
 */
package ru.rt.video.app.networkdata.data

data class FavoritesContentType(val name: String, val totalCount: Int, val type: ContentType)
