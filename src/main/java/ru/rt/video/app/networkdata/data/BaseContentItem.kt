/*
 * Wraps one content item of any of several kinds, where type says which nullable field holds it.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class BaseContentItem(
    val type: ContentType? = null,
    val mediaItem: MediaItem? = null,
    val channel: Channel? = null,
    val epg: Epg? = null,
    val service: Service? = null,
    val karaokeItem: KaraokeItem? = null
) : Serializable {
    /**
     * Returns only the field that type selects and ignores the rest; a null type, or one with no
     * branch here, gives null.
     */
    fun getItem(): Any? = when (type) {
        ContentType.MEDIA_ITEM -> mediaItem
        ContentType.CHANNEL -> channel
        ContentType.EPG -> epg
        ContentType.SERVICE -> service
        ContentType.KARAOKE_ITEM -> karaokeItem
        else -> {
            null
        }
    }
}
