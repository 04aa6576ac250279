package ru.rt.video.app.networkdata.data

/**
 * Preview time of a blocked channel in seconds: left of total.
 */
data class ChannelPreviewDuration(
    val left: Int,
    val total: Int
)
