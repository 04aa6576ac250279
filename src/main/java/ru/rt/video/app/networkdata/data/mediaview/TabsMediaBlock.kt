/*
 * Block of the TABS type that groups a list of Tab entries under a name and an optional target.
 */
package ru.rt.video.app.networkdata.data.mediaview

import java.io.Serializable

data class TabsMediaBlock(
    val name: String,
    val target: Target<*>?,
    val tabs: List<Tab>
) : MediaBlock(MediaBlockType.TABS), Serializable {
    companion object {
        const val serialVersionUID = 1
    }
}
