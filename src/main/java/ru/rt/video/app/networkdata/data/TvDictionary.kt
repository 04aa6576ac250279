/*
 * Groups channel themes and EPG genres as one serializable Dictionary.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class TvDictionary(val channelsThemes: List<ChannelTheme>, val epgGenres: List<EpgGenre>) : Dictionary, Serializable
