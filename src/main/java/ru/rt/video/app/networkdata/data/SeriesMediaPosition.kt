/*
 * Value holding an episode id and a season id, implementing java.io.Serializable.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class SeriesMediaPosition(
    val episodeId: Int,
    val seasonId: Int
) : Serializable
