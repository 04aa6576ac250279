/*
 * Holds one page of search results; totalItems defaults to the number of items supplied.
 */
package ru.rt.video.app.networkdata.data

data class SearchResponse(
        val items: List<BaseContentItem>,
        val hasNext: Boolean = false,
        val totalItems: Int = items.size
)
