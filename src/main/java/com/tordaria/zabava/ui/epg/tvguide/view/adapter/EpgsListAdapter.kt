/*
 * Fills the programme column with EpgData items in the order given. A Date header goes before the
 * first item and before each item starting on a different day from the previous header.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.adapter

import ru.rt.video.app.utils.isSameDay
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PresenterSelector
import java.util.Date
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.utils.timesync.SyncedTime

class EpgsListAdapter(presenterSelector: PresenterSelector) : ArrayObjectAdapter(presenterSelector) {
    var selectedIndex: Int = -1
    /** The channel whose programmes the list holds. */
    var channelId: Int = 0

    fun addEpgsGroupedByDate(epgsWithSelectedStatuses: List<EpgData>) {
        val epgList = mutableListOf<Any>()
        // With an empty input this date is never added, so the adapter simply ends up empty.
        var date = Date(SyncedTime.currentTime())
        if (epgsWithSelectedStatuses.isNotEmpty()) {
            date = epgsWithSelectedStatuses[0].epg.startTime
            epgList.add(date)
        }
        epgsWithSelectedStatuses.forEach {
            // Example: programmes on day 1, day 1 and day 2 give header, item, item, header, item.
            if (!isSameDay(date, it.epg.startTime)) {
                date = it.epg.startTime
                epgList.add(date)
            }
            epgList.add(it)
        }
        clear()
        addAll(0, epgList)

    }

}
