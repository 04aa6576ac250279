package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class GetServiceItemsResponse(
    val items: List<BaseContentItem>,
    val totalItems: Int
) : Serializable {

    /**
     * Entries without this field are skipped, so the result can be shorter than items.
     */
    fun getChannelItems() = items.mapNotNull { it.channel }

    fun getMediaItems() = items.mapNotNull { it.mediaItem }

    // Media item takes precedence over the channel of the same entry
    fun getAllItems(): List<Serializable> = items.mapNotNull { it.mediaItem ?: it.channel }
}
