/*
 * On each timer tick, refreshes which programmes the guide treats as on air. It posts an update to
 * the channel grid and runs a per-channel update. It then searches the programme list for the item
 * matched by EpgFragmentUpdateCurrentEpgsStateCurrentEpgPos1 and for the last ended programme by
 * SyncedTime. For each position found it posts an EpgAdapterNotifier. If that matched item is
 * selected in the grid but is not the programme that was on air five seconds earlier, it becomes
 * the selected programme of both presenters.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.tordaria.zabava.utils.forEachItem
import com.tordaria.zabava.utils.indexOfFirst
import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.utils.timesync.SyncedTime
import unnamed.EpgAdapterNotifier

class EpgTimerConsumer<T>(val fragment: EpgFragment) : Consumer<Long> {

    override fun accept(tick: Long) {
        fragment.channelsListViewHolder.gridView.post(EpgFragmentUpdateCurrentEpgsState1(fragment))
        fragment.channelsAdapter.forEachItem(EpgFragmentUpdateCurrentEpgsState2(fragment))
        val currentEpgPos = fragment.epgsAdapter.indexOfFirst(EpgFragmentUpdateCurrentEpgsStateCurrentEpgPos1)
        val epgAdapterList = fragment.epgsAdapter.unmodifiableList<Any?>()
        val currentTime = SyncedTime.currentTime()
        // last EPG that has already ended
        val lastEndedEpgPos = epgAdapterList.indexOfLast {
            // Items with an empty name are skipped; times are compared in milliseconds, so a
            // programme ending exactly now counts as ended.
            it is EpgData && it.epg.name.isNotEmpty() && it.epg.endTime.time <= currentTime
        }
        if (currentEpgPos != -1) {
            fragment.epgsListViewHolder.gridView.post(EpgAdapterNotifier(0, currentEpgPos, fragment))
            // EPG that was on air five seconds ago
            val actualEpgPos = epgAdapterList.indexOfLast {
                if (it is EpgData && it.epg.name.isNotEmpty()) {
                    val startTime = it.epg.startTime.time
                    val endTime = it.epg.endTime.time
                    // Example: at currentTime 100000 the check time is 95000, so a programme from
                    // 90000 to 96000 matches, but one starting at 96000 does not.
                    val checkTime = currentTime - 5000L
                    startTime <= checkTime && endTime >= checkTime
                } else {
                    false
                }
            }
            // The selection moves only while the grid still sits on the matched item, so a
            // programme picked elsewhere in the list is left alone.
            if (actualEpgPos != currentEpgPos && fragment.epgsListViewHolder.gridView.selectedPosition == currentEpgPos) {
                val epgData = epgAdapterList[currentEpgPos] as EpgData
                fragment.presenter.selectEpgData(epgData, true)
                fragment.channelDemoPresenter.epgData = epgData
            }
        }
        if (lastEndedEpgPos != -1) {
            // Posted separately from the first notifier, and only when an ended programme was
            // found.
            fragment.epgsListViewHolder.gridView.post(EpgAdapterNotifier(1, lastEndedEpgPos, fragment))
        }
    }
}
