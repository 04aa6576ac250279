/*
 * Serializable id-and-name pair for a karaoke genre, with a plain toString.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class KaraokeGenre(
    val id: Int,
    val name: String
) : Serializable {
    override fun toString(): String {
        return "KaraokeGenre(id=$id, name=$name)"
    }
}
