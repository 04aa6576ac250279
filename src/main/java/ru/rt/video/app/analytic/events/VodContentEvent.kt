/*
 * Holds one VOD watching event. offset, videoFormat and status are vars that can change after the
 * event is created.
 */
package ru.rt.video.app.analytic.events

import ru.rt.video.app.networkdata.data.UsageModel

/**
 * offset defaults to 0. videoFormat is nullable but has no default, so it must be passed, and
 * mainGenre pairs an Int with a String.
 */
data class VodContentEvent(
    val label: String,
    val vodId: Int,
    val contentType: AnalyticVodContentTypes,
    var offset: Long = 0,
    var videoFormat: AnalyticVodVideoFormats?,
    val mainGenre: Pair<Int, String>?,
    val season: Int?,
    val episode: Int?,
    val usageModel: UsageModel?,
    var status: AnalyticVodWatchingStatus? = null
)
