/*
 * Success handler for add-to-favorites that takes no action, because the item was already marked
 * on subscribe.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ContentData

internal object AddToFavoritesSuccessConsumer : Consumer<Any> {
    override fun accept(o: Any) {
        val data = o as ContentData
        //nothing
    }
}
