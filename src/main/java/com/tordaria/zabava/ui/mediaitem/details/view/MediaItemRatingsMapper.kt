/*
 * Maps a media item to Extras whose rating is its IMDb value through string interpolation, so 7.5
 * becomes "7.5".
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.utils.Extras

object MediaItemRatingsMapper : Function1<MediaItem, Extras> {
    override operator fun invoke(it: MediaItem): Extras {
        return Extras(rating = "${it.ratings.imdb}")
    }
}
