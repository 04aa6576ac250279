/*
 * Serializable named group of genres tagged with an optional dictionary type.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class ServiceDictionaryItem(
        val name: String,
        val type: ServiceDictionaryTypeOfItem?,
        val items: List<Genre>
) : Serializable
