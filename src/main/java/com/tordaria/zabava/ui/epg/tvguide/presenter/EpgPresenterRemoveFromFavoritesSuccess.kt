/*
 * Success handler for removing from favourites that does nothing, because the change was already
 * applied on subscribe.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ServerResponse

internal object EpgPresenterRemoveFromFavoritesSuccess : Consumer<ServerResponse> {
    override fun accept(serverResponse: ServerResponse) {
    }
}
