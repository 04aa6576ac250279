/*
 * Holds one TV watching event for analytics. Only status can change later, and it starts as null.
 */
package ru.rt.video.app.analytic.events

import ru.rt.video.app.networkdata.data.UsageModel

/**
 * offset, contentGenre and usageModel are nullable but have no default, so callers must pass them,
 * even if only as null.
 */
data class TvContentEvent(
    val label: String,
    val watchingType: AnalyticTvWatchingType,
    val start: Long,
    val offset: Long?,
    val contentId: Int,
    val channelId: Int,
    val tvChannelName: String,
    val contentGenre: String?,
    val usageModel: UsageModel?,
    var status: AnalyticVodWatchingStatus? = null
)
