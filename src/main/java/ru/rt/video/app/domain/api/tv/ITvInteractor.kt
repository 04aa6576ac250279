/*
 * Declares the TV channel contract: channel and Epg lookups come back as one-shot Singles, and a
 * BehaviorSubject of ChannelEpgDataPair is shared through the interface.
 */
package ru.rt.video.app.domain.api.tv

import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.networkdata.data.EpgResponse
import ru.rt.video.app.networkdata.data.TvDictionary
import ru.rt.video.app.utils.Optional

/**
 * Интерактор обеспечивающий доступ к данным по телеканалам.
 */
interface ITvInteractor {
    /**
     * As a BehaviorSubject, it replays its latest value to each new subscriber, and any holder of
     * the interface can also push values into it.
     */
    val channelEpgSubject: BehaviorSubject<ChannelEpgDataPair>

    /**
     * Both flags default to false, and these defaults bind calls made through the interface.
     */
    fun loadChannels(includeNotAvailable: Boolean = false, forceRequest: Boolean = false): Single<List<Channel>>

    /**
     * Unlike requestChannel, this returns Optional, since an RxJava 2 Single cannot emit null.
     */
    fun getChannel(id: Int): Single<Optional<Channel>>

    fun requestChannel(id: Int): Single<Channel>

    fun getChannelProgram(epgId: Int): Single<Epg>

    fun getTvDictionary(): Single<TvDictionary>

    fun getEpgGenres(): Single<List<EpgGenre>>

    fun loadEpgBlock(channelId: Int, startInSeconds: Long, endInSeconds: Long): Single<List<Epg>>

    fun getTodayEpgs(channelId: Int): Single<List<Epg>>

    fun getEpgsByChannelIds(channelIds: List<Int>): Single<EpgResponse>

    fun loadChannelsWithCurrentEpgs(forceRequest: Boolean = false): Single<List<ChannelEpgPair>>

    fun loadCurrentEpg(channelId: Int): Single<Optional<Epg>>

    fun loadCurrentEpgWithGenre(channelId: Int): Single<Optional<EpgData>>
}
