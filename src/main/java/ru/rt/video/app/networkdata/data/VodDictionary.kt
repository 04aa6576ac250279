/*
 * Groups the filter options of one category (genres, countries, sort items and years) as a
 * Serializable Dictionary.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class VodDictionary(
    val categoryName: String,
    val vodGenres: List<Genre>,
    val countries: List<String>,
    val sorts: List<SortItem>,
    val years: List<String>
) : Dictionary, Serializable
