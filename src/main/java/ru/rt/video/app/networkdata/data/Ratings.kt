/*
 * Holds four scores; hasRating is true when kinopoisk, imdb or tordaria is above zero, ignoring
 * average.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class Ratings(
    val average: Float,
    val kinopoisk: Float,
    val imdb: Float,
    val tordaria: Float
) : Serializable {
    fun hasRating(): Boolean {
        return kinopoisk > 0f || imdb > 0f || tordaria > 0f
    }
}
