/*
 * Pairs a ContentType with nullable slots for a media item, EPG entry, service, channel or karaoke
 * item. Every slot defaults to null, and nothing here checks that the filled slot matches type.
 */
package ru.rt.video.app.networkdata.data.push

import java.io.Serializable
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.Service

data class Item(
    val type: ContentType,
    val mediaItem: MediaItem? = null,
    val epg: Epg? = null,
    val service: Service? = null,
    val channel: Channel? = null,
    val karaokeItem: KaraokeItem? = null
) : Serializable
