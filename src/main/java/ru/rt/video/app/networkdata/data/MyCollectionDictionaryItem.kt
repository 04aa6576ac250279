/*
 * Serializable collection entry with a name, total count and type string; filters default to an
 * empty list when omitted.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class MyCollectionDictionaryItem(
    val name: String,
    val totalCount: Int,
    val type: String,
    val filters: List<MyCollectionFilter> = emptyList()
) : Serializable {
    companion object {
        const val DOWNLOADED_CONTENT = "Downloaded content"
    }
}
