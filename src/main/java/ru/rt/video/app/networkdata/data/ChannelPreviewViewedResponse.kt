/*
 * Answer to a preview report: the channel's remaining and total preview seconds.
 */
package ru.rt.video.app.networkdata.data

data class ChannelPreviewViewedResponse(
    val previewDuration: ChannelPreviewDuration
)
