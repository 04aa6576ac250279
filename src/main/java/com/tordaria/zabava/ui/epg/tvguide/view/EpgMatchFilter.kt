package com.tordaria.zabava.ui.epg.tvguide.view

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.EpgData

/**
 * Item matcher selected by [type]:
 * 0 - channel item of the [target] channel,
 * 1 - EPG item with the same id as the [target] EPG data,
 * 2 - EPG item currently chosen in the presenter of the [target] fragment.
 */
class EpgMatchFilter(val type: Int, val target: Any?) : (Any?) -> Boolean {

    /**
     * The target is cast only after obj passes the type check, so items of other types return
     * false without touching target.
     */
    override fun invoke(obj: Any?): Boolean {
        when (type) {
            0 -> return obj is ChannelEpgDataPair && obj.channel.id == (target as Channel).id
            1 -> return obj is EpgData && obj.epg.id == (target as EpgData).epg.id
            // Reads the presenter on every call, so the result follows the current selection.
            2 -> {
                if (obj !is EpgData) {
                    return false
                }
                val id = obj.epg.id
                val currentEpgData = (target as EpgFragment).presenter.currentEpgData
                val epg = currentEpgData?.epg
                // False whenever the presenter has no current EPG data.
                return epg != null && id == epg.id
            }
            else -> throw NullPointerException()
        }
    }
}
