/*
 * Receives the server response of a favourite removal and takes no action on it.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ServerResponse

object RemoveFromFavoritesResponseConsumer : Consumer<ServerResponse> {

    override fun accept(t: ServerResponse) {
    }
}
