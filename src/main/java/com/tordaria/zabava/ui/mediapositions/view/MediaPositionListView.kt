package com.tordaria.zabava.ui.mediapositions.view

import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.UpdatedMediaPositionData

/**
 * Operations a media position list screen offers its presenter: whole list, single item, filters,
 * messages, and in-place position updates.
 */
interface MediaPositionListView {
    fun showMediaPositions(mediaPositions: List<MediaPosition>)
    fun showMediaPosition(mediaPosition: MediaPosition)
    fun showFilters(filters: List<FilterItem>)
    fun showMessage(message: String)
    fun updateMediaPosition(updatedMediaPositionData: UpdatedMediaPositionData)
    fun showFilteredMediaPositions(filters: MutableList<FilterItem>, mediaPositions: List<MediaPosition>)
}
