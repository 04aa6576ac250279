package ru.rt.video.app.networkdata.data

/**
 * totalItems is stored separately and never checked against items.size.
 */
data class EpisodeList(
    val totalItems: Int,
    val items: List<Episode>
)
