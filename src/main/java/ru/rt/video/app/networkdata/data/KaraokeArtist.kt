/*
 * Serializable id-and-name pair for a karaoke artist, with a plain toString.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class KaraokeArtist(
    val id: Int,
    val name: String
) : Serializable {
    override fun toString(): String {
        return "KaraokeArtist(id=$id, name=$name)"
    }
}
