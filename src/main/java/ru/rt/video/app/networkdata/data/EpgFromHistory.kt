/*
 * Wraps a single Epg in its own serializable type, compared by that Epg alone.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class EpgFromHistory(
    val epg: Epg
) : Serializable
