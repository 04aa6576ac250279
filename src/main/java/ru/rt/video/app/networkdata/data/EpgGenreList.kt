/*
 * Wraps a list of EpgGenre values in one object.
 */
package ru.rt.video.app.networkdata.data

data class EpgGenreList(
    val epgGenres: List<EpgGenre>
)
