/*
 * Serializable genre with an id and name; NONE carries id -1.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class EpgGenre(
    val id: Int,
    val name: String
) : Serializable {
    companion object {
        val NONE = EpgGenre(-1, "")
    }
}
