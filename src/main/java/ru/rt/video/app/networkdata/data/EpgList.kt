/*
 * Pairs a channel id with the Epg entries listed for it.
 */
package ru.rt.video.app.networkdata.data

data class EpgList(
    val channelId: Int,
    val channelPrograms: List<Epg>
)
