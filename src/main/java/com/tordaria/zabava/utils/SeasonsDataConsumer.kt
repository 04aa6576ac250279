/*
 * Rx consumer that opens the seasons screen for media item data that has seasons; null or
 * season-less data shows the no-rights toast instead.
 */
package com.tordaria.zabava.utils

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.toasty.Toasty

class SeasonsDataConsumer<T>(
    private val manager: AuthorizationManager,
    private val router: Router
) : Consumer<T> {
    override fun accept(data: T) {
        if (data != null && (data as MediaItemData).hasSeasons) {
            // Gives null when seasonId is null or not in the list. For example, seasonId 7 with
            // seasons 3 and 5 passes null.
            val selectedSeason = (data.seasons?.items?.find { it.id == manager.seasonId })
            router.showSeasons(data, selectedSeason)
        } else {
            val message = manager.resourceResolver.getString(R.string.you_dont_have_rights_to_open_this_content)
            Toasty.normal(router.context, message).show()
        }
    }
}
