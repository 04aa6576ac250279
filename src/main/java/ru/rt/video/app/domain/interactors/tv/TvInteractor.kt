/*
 * Supplies TV channels, program guide (EPG) entries and the TV dictionary from the remote API. The
 * channel list, EPG responses and dictionary come from in-memory stores that use a one-hour
 * policy; each store is registered with the cache manager and cleared when a channel or EPG
 * favorite changes. Channels are filtered against user favorites and the hide flags held on
 * MainActivity, then sorted with ChannelsComparer. Age marks are stripped from program names with
 * a regex loaded from resources. Time windows come from SyncedTime: the archive reaches 72 hours
 * back, and the day end is computed in the companion object.
 */
package ru.rt.video.app.domain.interactors.tv

import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment
import com.tordaria.zabava.ui.epg.tvguide.view.adapter.ChannelsComparer
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.domain.R
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.domain.api.tv.ChannelEpgPair
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.ChannelList
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.networkdata.data.EpgList
import ru.rt.video.app.networkdata.data.EpgResponse
import ru.rt.video.app.networkdata.data.TvDictionary
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.Some
import ru.rt.video.app.utils.StoreHolder
import ru.rt.video.app.utils.relativeDay
import ru.rt.video.app.utils.timesync.SyncedTime
import ru.rt.video.app.utils.toOptional
import ru.rt.video.app.utils.toSeconds

class TvInteractor(
        memoryPolicyHelper: MemoryPolicyHelper,
        cacheManager: CacheManager,
        favoritesInteractor: IFavoritesInteractor,
        resourceResolver: IResourceResolver,
        private val api: IRemoteApi
) : ITvInteractor {

    companion object {
        /**
         * 72 hours equals 259,200,000 ms; programs that start earlier than now minus this depth
         * are dropped from EPG blocks.
         */
        private val ARCHIVE_DEPTH_MILLIS = TimeUnit.HOURS.toMillis(72L)

        fun getDayEndMillis(): Long {
            // Builds midnight of the current synced day in the synced time zone.
            val day = Calendar.getInstance(SyncedTime.currentTimeZone()).apply {
                time = Date(SyncedTime.currentTime())
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time
            // Adding 86,400,000 ms to midnight gives the next midnight. relativeDay(2) is applied
            // to that, and one minute (60,000 ms) is subtracted from its result.
            return Date(day.time + 86400000).relativeDay(2).time - TimeUnit.MINUTES.toMillis(1)
        }

        fun getDayEndSeconds(): Long {
            // The conversion truncates, so any leftover milliseconds are dropped.
            return TimeUnit.MILLISECONDS.toSeconds(getDayEndMillis())
        }

        fun getArchiveStartMillis(): Long {
            // For example, a synced time of 1,000,000,000,000 ms gives 999,740,800,000 ms.
            return SyncedTime.currentTime() - ARCHIVE_DEPTH_MILLIS
        }

        fun getArchiveStartSeconds(): Long {
            return TimeUnit.MILLISECONDS.toSeconds(getArchiveStartMillis())
        }
    }

    /**
     * Lazy, so the resource string is read and compiled only on first use.
     */
    private val removeAgeEpgRegex by lazy { Regex(resourceResolver.getString(R.string.regex_remove_age_epg)) }

    /**
     * Keyed by the includeNotAvailable flag, so each flag value has its own cached list.
     */
    private val channelsStoreHolder: StoreHolder<ChannelList, Boolean>

    private val epgStoreHolder: StoreHolder<EpgResponse, EpgRequest>

    private val tvDictionaryStoreHolder: StoreHolder<TvDictionary, Int>

    /**
     * One policy object is shared by all three stores.
     */
    private val memoryPolicy = memoryPolicyHelper.createHourPolicy(1L)

    override val channelEpgSubject: BehaviorSubject<ChannelEpgDataPair> = BehaviorSubject.create()

    init {
        // Each holder receives a factory for its store and is registered so the cache manager can
        // clear it.
        channelsStoreHolder = StoreHolder { createChannelsStore() }
        cacheManager.register(channelsStoreHolder)

        epgStoreHolder = StoreHolder { createEpgStore() }
        cacheManager.register(epgStoreHolder)

        tvDictionaryStoreHolder = StoreHolder { createTvDictionaryStore() }
        cacheManager.register(tvDictionaryStoreHolder)

        // Drop the cached store of the content type whose favorite state changed
        favoritesInteractor.favoriteStateChanges().subscribe {
            // Any other content type leaves all stores as they are.
            when (it.contentType) {
                ContentType.CHANNEL -> channelsStoreHolder.clear()
                ContentType.EPG -> epgStoreHolder.clear()
                else -> Unit
            }
        }
    }

    /**
     * Returns None when the dictionary has no genre with this id.
     */
    private fun getEpgGenreById(genreId: Int): Single<Optional<EpgGenre>> {
        return getTvDictionary().map { dict ->
            dict.epgGenres.firstOrNull { it.id == genreId }.toOptional()
        }
    }

    private fun createChannelsStore(): Store<ChannelList, Boolean> {
        return StoreBuilder.key<Boolean, ChannelList>()
                .fetcher { includeNotAvailable ->
                    api.getChannels(null, includeNotAvailable).map { response ->
                        val favorites = MainActivity.favorites
                        // Channels with no sources are dropped first. A channel whose number, as a
                        // string, is in the favorites set is marked as favorite inside the filter
                        // and kept whatever the hide flags say.
                        val channels = response.items
                                .filter { it.sources.isNotEmpty() }
                                .filter {
                                    if (favorites != null && favorites.contains(it.number.toString())) {
                                        it.isFavorite = true
                                        true
                                    } else {
                                        // && binds tighter than ||, so each hide flag is paired
                                        // only with its own test. The channel is dropped if any
                                        // pair is true.
                                        !(MainActivity.hideSd && it.isBarker || MainActivity.hideReg && it.themes.contains(16) || MainActivity.hideFed && it.themes.contains(15))
                                    }
                                }
                                .sortedWith(ChannelsComparer())
                        // The count is the size of the filtered list, not the server's total.
                        ChannelList(channels.size, channels)
                    }
                }
                .memoryPolicy(memoryPolicy)
                .networkBeforeStale()
                .open()
    }

    /**
     * In Store3, fetch skips the cached value and goes to the network, while get returns the
     * cached list if it is within the memory policy.
     */
    override fun loadChannels(includeNotAvailable: Boolean, forceRequest: Boolean): Single<List<Channel>> {
        return channelsStoreHolder.get()
                .let { if (forceRequest) it.fetch(includeNotAvailable) else it.get(includeNotAvailable) }
                .map { it.items }
    }

    override fun getChannel(id: Int): Single<Optional<Channel>> {
        // Searches the whole list linearly; an unknown id gives None.
        return loadChannels().map { channels ->
            channels.firstOrNull { it.id == id }.toOptional()
        }
    }

    override fun requestChannel(id: Int): Single<Channel> {
        // Goes straight to the API, bypassing the channel store and its filters.
        return api.getChannel(id)
    }

    override fun getChannelProgram(epgId: Int): Single<Epg> {
        // Returns a copy with the cleaned name. The original Epg is not mutated, unlike in
        // applyAgeEpgRegex.
        return api.getChannelProgram(epgId).map { epg ->
            epg.copy(name = removeAgeEpgRegex.replace(epg.name, ""))
        }
    }

    override fun getTvDictionary(): Single<TvDictionary> {
        // The key is always 0, so there is only ever one cached dictionary.
        return tvDictionaryStoreHolder.get().get(0)
    }

    override fun getEpgGenres(): Single<List<EpgGenre>> {
        return getTvDictionary().map { it.epgGenres }
    }

    private fun createEpgStore(): Store<EpgResponse, EpgRequest> {
        // The destructuring order follows EpgRequest's constructor; a null channelIds is sent as
        // an empty string.
        return StoreBuilder.key<EpgRequest, EpgResponse>()
                .fetcher { (channelIds, start, end, limit) ->
                    api.getEpg(channelIds.orEmpty(), start, end, limit)
                }
                .memoryPolicy(memoryPolicy)
                .networkBeforeStale()
                .open()
    }

    override fun loadEpgBlock(channelId: Int, startInSeconds: Long, endInSeconds: Long): Single<List<Epg>> {
        // Calls the API directly with no item limit, without going through the EPG store.
        val fetch = api.getEpg(channelId.toString(), startInSeconds, endInSeconds, Int.MAX_VALUE)
        return fetch
                .flatMap { response ->
                    val epgList = response.items.map {
                        // Keeps only programs that start after the archive start. That start is
                        // recomputed from the current time for each program tested.
                        EpgList(it.channelId, it.channelPrograms.filter { it.startTime.time > getArchiveStartMillis() })
                    }.run(::EpgResponse)
                    Single.just(epgList)
                }
                .applyAgeEpgRegex()
                .map {
                    val items = it.items
                    // Only the first channel's list is returned, because the request names a
                    // single channel; no lists gives an empty result.
                    if (items.isNotEmpty()) items[0].channelPrograms
                    else emptyList()
                }
    }

    override fun getTodayEpgs(channelId: Int): Single<List<Epg>> {
        // The window runs from 72 hours ago to the computed day end.
        return loadEpgBlock(channelId, getArchiveStartSeconds(), getDayEndSeconds())
    }

    override fun getEpgsByChannelIds(channelIds: List<Int>): Single<EpgResponse> {
        // The window runs from now to now plus 172,800 seconds (two days).
        val startInSeconds = Date(SyncedTime.currentTime()).toSeconds()
        val endInSecondsInSeconds = TimeUnit.DAYS.toSeconds(2) + startInSeconds
        return api.getEpg(channelIds.joinToString(","), startInSeconds, endInSecondsInSeconds, Int.MAX_VALUE)
    }

    /**
     * Only channels whose description is "mos" or "ct" are matched with an EPG; every other
     * channel is paired with null.
     */
    override fun loadChannelsWithCurrentEpgs(forceRequest: Boolean): Single<List<ChannelEpgPair>> {
        return loadChannels(forceRequest = forceRequest)
                .flatMap(::loadCurrentEpgs)
                .map { (channels, epgLists) ->
                    channels.map { channel ->
                        val epg = when (channel.description) {
                            "mos", "ct" -> epgLists.find { it.channelId == channel.id }
                            else -> null
                        }
                        // The first program in the channel's list is taken as the current one.
                        ChannelEpgPair(channel, epg?.channelPrograms?.firstOrNull())
                    }
                }
    }

    private fun loadCurrentEpgs(channels: List<Channel>): Single<Pair<List<Channel>, List<EpgList>>> {
        // Holds the channels (not the ids) whose description is "mos" or "ct"; their count is
        // passed as the request's second argument.
        val channelIds = channels.filter { it.description == "mos" || it.description == "ct" }
        val size = channelIds.size
        // Sets a shared static flag on EpgFragment on every call, before the request is made.
        EpgFragment.isBatch = true
        // Pairs the full, unfiltered channel list with the EPG lists so the caller can match them
        // by channelId.
        return api.getEpg(channelIds.map { it.id }, size)
                .applyAgeEpgRegex()
                .map { channels to it.items }
    }

    private fun createTvDictionaryStore(): Store<TvDictionary, Int> {
        // The fetcher ignores the key.
        return StoreBuilder.key<Int, TvDictionary>()
                .fetcher { api.getTvDictionary() }
                .memoryPolicy(memoryPolicy)
                .networkBeforeStale()
                .open()
    }

    override fun loadCurrentEpg(channelId: Int): Single<Optional<Epg>> {
        // Asks for one program from the current synced second onward; an empty response gives
        // None.
        return api.getEpg(listOf(channelId), Date(SyncedTime.currentTime()).toSeconds(), 1).applyAgeEpgRegex().map {
            it.items.firstOrNull()?.channelPrograms?.firstOrNull().toOptional()
        }
    }

    override fun loadCurrentEpgWithGenre(channelId: Int): Single<Optional<EpgData>> {
        // The genre is looked up through the cached dictionary only when a program exists; a
        // missing genre gives EpgData with a null genre.
        return loadCurrentEpg(channelId).flatMap { optional ->
            if (optional is Some) {
                getEpgGenreById(optional.value.genre)
                        .map { EpgData(optional.value, it.toNullable()).toOptional() }
            } else {
                Single.just<Optional<EpgData>>(None)
            }
        }
    }

    private fun Single<EpgResponse>.applyAgeEpgRegex(): Single<EpgResponse> {
        // Mutates the names in place on the response's own Epg objects and re-emits the same
        // instance.
        return flatMap { item ->
            item.items.forEach { epgList ->
                epgList.channelPrograms.forEach { epg ->
                    epg.name = epg.name.replace(removeAgeEpgRegex, "")
                }
            }
            Single.just(item)
        }
    }

    /**
     * Acts as the EPG store key. Data class equality makes identical requests share one cache
     * entry.
     */
    data class EpgRequest(val channelIds: String?, val start: Long, val end: Long, val limit: Int)
}
