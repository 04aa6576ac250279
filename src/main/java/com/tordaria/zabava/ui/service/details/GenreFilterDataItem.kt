/*
 * Wraps a genre as a filter entry, forwarding its id and name. Unlike the channel-theme item, type
 * defaults to null.
 */
package com.tordaria.zabava.ui.service.details

import ru.rt.video.app.networkdata.data.Genre
import ru.rt.video.app.networkdata.data.ServiceDictionaryTypeOfItem

data class GenreFilterDataItem(
    val genre: Genre,
    val type: ServiceDictionaryTypeOfItem? = null
) : FilterDataItem {
    override val id: Int
        get() = genre.id

    override val title: String
        get() = genre.name
}
