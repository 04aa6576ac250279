/*
 * Wraps an Epg with an optional genre and a selection flag, all mutable.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class EpgData(
    var epg: Epg,
    var epgGenre: EpgGenre? = null,
    var isSelected: Boolean = false
) : Serializable
