/*
 * Receives the content returned after a favourite is added and takes no action on it.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ContentData

object AddToFavoritesContentConsumer : Consumer<ContentData> {

    override fun accept(t: ContentData) {
    }
}
