/*
 * Forwards channel-preview calls to the remote API unchanged. One call loads a
 * ChannelPreviewDuration for a channel id, and the other sends viewed-preview data and returns the
 * server's reply.
 */
package com.tordaria.zabava.interactors.channelpreview

import io.reactivex.Single
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.ChannelPreviewDuration
import ru.rt.video.app.networkdata.data.ChannelPreviewViewedData
import ru.rt.video.app.networkdata.data.ChannelPreviewViewedResponse

class ChannelPreviewInteractor(private val api: IRemoteApi) {

    fun loadChannelPreview(channelId: Int): Single<ChannelPreviewDuration> {
        return api.loadChannelPreview(channelId)
    }

    /**
     * No retry or scheduler is applied here, so callers choose threading and error handling.
     */
    fun sendChannelPreviewData(channelPreviewViewedData: ChannelPreviewViewedData): Single<ChannelPreviewViewedResponse> {
        return api.sendChannelPreviewData(channelPreviewViewedData)
    }
}
