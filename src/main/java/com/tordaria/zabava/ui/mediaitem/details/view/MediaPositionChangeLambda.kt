/*
 * Applies a saved playback position to the matching episode in the episodes list row, so its card
 * redraws with the new timepoint and viewed flag. Rows other than a ListRow with id 100 are left
 * alone.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import androidx.leanback.widget.ListRow
import com.tordaria.zabava.utils.forEachItemIndexed
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.MediaPositionData
import ru.rt.video.app.networkdata.data.MediaPositionRequest

class MediaPositionChangeLambda(private val request: MediaPositionRequest, private val data: MediaPositionData): Function1<Any, Unit> {
    override operator fun invoke(row : Any) {
        // 100 is the id of the row holding the episodes
        if(row is ListRow && row.id == 100L){
            // Every episode whose id equals request.contentId is updated, not only the first
            // match.
            row.adapter.forEachItemIndexed { item, index ->
                if (item is Episode && item.id == request.contentId) {
                    // An existing position is changed in place; otherwise a new one is built with
                    // null and 0 for the other fields.
                    if (item.mediaPosition != null) {
                        item.mediaPosition?.timepoint = data.timepoint
                        item.mediaPosition?.isViewed = data.isViewed
                    } else {
                        item.mediaPosition = MediaPositionData(data.timepoint, null, data.isViewed, 0)
                    }
                    // Only the changed item is redrawn, at its own index.
                    row.adapter.notifyItemRangeChanged(index, 1)
                }
            }
        }
    }
}
