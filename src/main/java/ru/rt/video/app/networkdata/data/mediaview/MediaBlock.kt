/*
 * Base for typed page blocks; each carries a mutable color, -1 until set, and a display type
 * starting as BLOCK.
 */
package ru.rt.video.app.networkdata.data.mediaview

import java.io.Serializable

abstract class MediaBlock(
    val type: MediaBlockType
) : Serializable {
    companion object {
        const val serialVersionUID = 1
    }

    var color: Int = -1
    val displayType: DisplayType = DisplayType.BLOCK
}
