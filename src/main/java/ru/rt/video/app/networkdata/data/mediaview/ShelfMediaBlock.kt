/*
 * Shelf block of the CONTENT type that holds a name, an optional target and a list of items.
 */
package ru.rt.video.app.networkdata.data.mediaview

import java.io.Serializable

data class ShelfMediaBlock(
    val name: String,
    val target: Target<*>?,
    val items: List<MediaBlockBaseItem<*>>
) : MediaBlock(MediaBlockType.CONTENT), Serializable {

    /**
     * Filtered again on every read, keeping only the MediaBlockServiceItem entries, so other item
     * kinds are skipped.
     */
    val serviceBlockItems: List<MediaBlockServiceItem> get() = items.filterIsInstance<MediaBlockServiceItem>()

    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    companion object {
        const val serialVersionUID = 1
    }
}
