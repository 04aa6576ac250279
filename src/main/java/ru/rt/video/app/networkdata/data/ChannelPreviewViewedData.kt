package ru.rt.video.app.networkdata.data

/**
 * Seconds of preview watched on the channel since the last report.
 */
data class ChannelPreviewViewedData(
    val channelId: Int,
    val duration: Int
)
