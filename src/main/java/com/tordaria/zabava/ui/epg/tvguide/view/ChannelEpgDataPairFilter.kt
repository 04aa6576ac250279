/*
 * Predicate that accepts only ChannelEpgDataPair items, so adapter searches skip every other kind
 * of row.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import ru.rt.video.app.networkdata.data.ChannelEpgDataPair

object ChannelEpgDataPairFilter : (Any?) -> Boolean {

    override fun invoke(obj: Any?): Boolean {
        return obj is ChannelEpgDataPair
    }
}
