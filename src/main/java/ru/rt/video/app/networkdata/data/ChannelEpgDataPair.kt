package ru.rt.video.app.networkdata.data

/**
 * A channel with the programme shown for it; epgData is replaced when the programme changes.
 */
data class ChannelEpgDataPair(
    val channel: Channel,
    var epgData: EpgData
) {
    val epg: Epg
        get() = epgData.epg
}
