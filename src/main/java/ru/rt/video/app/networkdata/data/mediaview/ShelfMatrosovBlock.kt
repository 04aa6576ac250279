/*
 * Shelf block of the MATROSOV_REGULAR type that bundles a name, an optional target, its items and
 * tabs.
 */
package ru.rt.video.app.networkdata.data.mediaview

import java.io.Serializable

data class ShelfMatrosovBlock(
    val name: String,
    val target: Target<*>?,
    val items: List<MediaBlockBaseItem<*>>,
    val tabs: List<Tab>
) : MediaBlock(MediaBlockType.MATROSOV_REGULAR), Serializable {
    companion object {
        const val serialVersionUID = 1
    }
}
