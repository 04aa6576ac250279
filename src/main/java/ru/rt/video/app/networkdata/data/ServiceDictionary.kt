/*
 * Serializable Dictionary implementation holding channel themes, genres, grouped item lists and a
 * total_items count.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class ServiceDictionary(
        val channelsThemes: List<ChannelTheme>,
        val vodGenres: List<Genre>,
        val items: List<ServiceDictionaryItem>,
        val total_items: Int
) : Dictionary, Serializable
