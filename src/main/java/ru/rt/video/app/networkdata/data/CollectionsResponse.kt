/*
 * Carries only the total number of collections, with no list of items.
 */
package ru.rt.video.app.networkdata.data

data class CollectionsResponse(
    val totalItems: Int
)
