/*
 * Holds seasons with a total count; emptyList builds one with zero total and no seasons.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class SeasonList(
        val totalItems: Int,
        val items: List<Season>
) : Serializable {

    companion object {
        fun emptyList(): SeasonList {
            return SeasonList(totalItems = 0, items = mutableListOf())
        }
    }
}
