/*
 * Per-item callback that puts the given EPG into every channel entry whose EPG id matches it. It
 * writes each matching index into the shared IntRef, so after a full pass the ref holds the last
 * match.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import kotlin.jvm.internal.Ref

import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.Epg

class EpgChangeUpdater(val epg: Epg, val position: Ref.IntRef) : (Any, Int) -> Unit {

    override fun invoke(channelItem: Any, index: Int) {
        if (channelItem is ChannelEpgDataPair) {
            if (channelItem.epg.id == epg.id) {
                channelItem.epgData.epg = epg
                position.element = index
            }
        }
    }
}
