/*
 * Filter option backed by a Genre, titled by the genre's name.
 */
package com.tordaria.zabava.ui.mediaitem.list

import ru.rt.video.app.networkdata.data.Genre

data class GenreFilterDataItem(
    val genre: Genre
) : FilterDataItem {
    override val title: String get() = genre.name
}
