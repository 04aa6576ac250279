/*
 * View contract for a list of saved playback positions: the presenter adds, removes or updates
 * single entries, replaces the whole list together with its filters, changes the filters, or
 * reports an error message.
 */
package com.tordaria.zabava.ui.mediapositions.view

import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.UpdatedMediaPositionData

interface MediaPositionListView {
    fun addMediaPositions(mediaPositions: List<MediaPosition>)
    fun removeMediaPosition(mediaPosition: MediaPosition)
    fun onFiltersChanged(items: List<FilterItem>?)
    fun showError(error: String)
    fun updateMediaPosition(mediaPosition: UpdatedMediaPositionData)
    fun showMediaPositions(filters: List<FilterItem>?, mediaPositions: List<MediaPosition>)
}
