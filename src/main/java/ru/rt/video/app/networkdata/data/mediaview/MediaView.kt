/*
 * A page of ordered media blocks, identified by id and name.
 */
package ru.rt.video.app.networkdata.data.mediaview

import java.io.Serializable

data class MediaView(
    val id: Int,
    val name: String,
    val mediaBlocks: List<MediaBlock>
) : Serializable {
    /**
     * Returns the first block of the given type in list order, or null when none matches or the
     * list is empty.
     */
    fun getMediaBlockByType(type: MediaBlockType): MediaBlock? {
        return mediaBlocks.find { it.type == type }
    }

    companion object {
        const val serialVersionUID = 1
    }
}
