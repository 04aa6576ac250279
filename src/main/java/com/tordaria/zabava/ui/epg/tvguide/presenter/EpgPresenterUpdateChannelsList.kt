/*
 * Combining function for two RxJava sources: it returns the TV dictionary and the
 * channel/programme list unchanged as one Pair, so the subscriber that updates the channel list
 * receives both values together.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.BiFunction
import ru.rt.video.app.domain.api.tv.ChannelEpgPair
import ru.rt.video.app.networkdata.data.TvDictionary

internal object EpgPresenterUpdateChannelsList : BiFunction<TvDictionary, List<ChannelEpgPair>, Pair<TvDictionary, List<ChannelEpgPair>>> {
    @Throws(java.lang.Exception::class)
    override fun apply(
        dictionary: TvDictionary,
        channelEpgPairs: List<ChannelEpgPair>
    ): Pair<TvDictionary, List<ChannelEpgPair>> {
        return dictionary to channelEpgPairs
    }
}
