/*
 * Turns leanback item selection into background changes. It takes the first image of a Banner, the
 * logo of a MediaItem or the image of a Service. That URI goes to BackgroundManagerDelegate as
 * lastUri, then pending updates are cancelled and the timer restarted.
 */
package com.tordaria.zabava.ui.common

import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.mediaview.Banner

class ItemViewSelectedListener(
        var backgroundManagerDelegate: BackgroundManagerDelegate
) : OnItemViewSelectedListener {

    /**
     * When this returns true for an item, the item is ignored; with a null filter every item is
     * processed.
     */
    var filter: ((item: Any?) -> Boolean)? = null

    override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        updateBackground(item)
    }

    fun updateBackground(item: Any?) {
        if (filter?.invoke(item) == true) return
        var uri: String? = null
        // A Banner with no images, or any other item type, yields no URI, and the background stays
        // as it is.
        when (item) {
            is Banner -> run { if (item.images.isNotEmpty()) uri = item.images[0] }
            is MediaItem -> uri = item.logo
            is Service -> uri = item.image
        }
        uri?.let {
            backgroundManagerDelegate.lastUri = it
            // Cancelling before restarting leaves only the latest URI on a fresh timer when
            // selection moves quickly.
            backgroundManagerDelegate.cancelPendingUpdates()
            backgroundManagerDelegate.startBackgroundTimer()
        }
    }
}
