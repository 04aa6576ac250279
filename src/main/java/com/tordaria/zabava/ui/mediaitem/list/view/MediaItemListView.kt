/*
 * Callbacks a media-item list screen implements to show filters with a default selection, media
 * items alone or with filters, a media view, empty and placeholder states, and messages.
 */
package com.tordaria.zabava.ui.mediaitem.list.view

import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.mediaview.MediaView

interface MediaItemListView {
    fun showFilteredItems(filters: List<FilterItem>, mediaItems: List<MediaItem>)
    fun showFilterItems(filters: List<FilterItem>, defaultSelectedItem: Int)
    fun showMediaItems(mediaItems: List<MediaItem>)
    fun showMediaView(mediaView: MediaView)
    fun showEmpty()
    fun showPlaceholder()
    fun showMessage(message: String)
}
