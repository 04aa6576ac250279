/*
 * Serves media item, season, episode, collection and media view data, mostly by passing calls to
 * the remote API. Episode lists instead go through a Store that a StoreHolder builds from
 * createStore, and that holder is registered with the cache manager. Episode lists can carry media
 * positions, so the init block clears the holder whenever positions change, which means stale
 * positions are not reused. getMediaItemData and getSeasonsWithEpisodes combine several requests
 * into one Single.
 */
package ru.rt.video.app.domain.interactors.mediaitem

import com.nytimes.android.external.store3.base.Fetcher
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.domain.interactors.mediapositions.MediaPositionInteractor
import ru.rt.video.app.networkdata.data.CollectionResponse
import ru.rt.video.app.networkdata.data.EpisodeList
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.MediaItemList
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.SeasonList
import ru.rt.video.app.networkdata.data.SeasonWithEpisodes
import ru.rt.video.app.networkdata.data.SortDir
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.StoreHolder

class MediaItemInteractor(
    private val remoteApi: IRemoteApi,
    mediaPositionInteractor: IMediaPositionInteractor,
    memoryPolicyHelper: MemoryPolicyHelper,
    cacheManager: CacheManager
) : IMediaItemInteractor {

    /**
     * The memory policy of the episodes store below.
     */
    private val memoryPolicy = memoryPolicyHelper.createSecondPolicy(300)

	private val episodesStoreHolder = StoreHolder(this::createStore)

	/**
	 * Cache key for episode lists. As a data class it compares by value, so season 5 with
	 * positions and season 5 without positions are cached as separate entries.
	 */
	data class Key(val seasonId: Int, val withMediaPositions: Boolean)

    init {
	    cacheManager.register(episodesStoreHolder)

        // reset the episodes store whenever media positions are changed, deleted or cleaned
        (mediaPositionInteractor as MediaPositionInteractor).run {
            // Any of the three kinds of position event leads to the same clear.
            Observable.merge(
                observeChangeMediaPositions(),
                observeDeleteMediaPositions(),
                clearMediaPositionsSubject.hide()
            )
                .subscribe {
                    episodesStoreHolder.clear()
                }
        }
    }

    private fun createStore(): Store<EpisodeList, Key> {
	    // Each fetch also asks for purchase options and passes the key's season id and flag
	    // through unchanged.
	    val fetcher = Fetcher<EpisodeList, Key> { key -> remoteApi.getEpisodes(key.seasonId, key.withMediaPositions, withPurchaseOptions = true, sortBy = "", sortDir = "") }
	    // The builder gives the store a no-op persister with this memory policy and a no-op parser
	    return StoreBuilder.key<Key, EpisodeList>()
		    .fetcher(fetcher)
		    .memoryPolicy(memoryPolicy)
		    .networkBeforeStale()
		    .open()
    }

	override fun getMediaItemInfo(mediaItemId: Int): Single<MediaItemFullInfo> {
        return remoteApi.getMediaItem(mediaItemId)
    }

    override fun getEpisodes(seasonId: Int, withMediaPositions: Boolean): Single<EpisodeList> {
        // Repeated calls with an equal Key can be answered from the store's memory cache until the
        // entry expires or the holder is cleared.
        return episodesStoreHolder.get().get(Key(seasonId, withMediaPositions))
    }

    override fun getMediaItemData(mediaItemId: Int, canUpdateMediaPositionsData: Boolean, seasonGroupId: Int): Single<MediaItemData> {
        // Runs the three requests together and emits only when all of them succeed; if any one
        // fails, the whole Single fails. Seasons are looked up by seasonGroupId unless it is -1:
        // item 42 with group -1 loads the seasons of 42, while group 7 loads the seasons of 7.
        // When canUpdateMediaPositionsData is false, no season request is made and an empty
        // SeasonList is used.
        return Single.zip<MediaItemFullInfo, MediaView, SeasonList, MediaItemData>(
            remoteApi.getMediaItem(mediaItemId),
            remoteApi.getMediaViewForItem(mediaItemId),
            if (canUpdateMediaPositionsData)
                getSeasons(mediaItemId = if (seasonGroupId == -1) mediaItemId else seasonGroupId)
            else
                Single.just(SeasonList.emptyList()),
            Function3 { mediaItem, mediaView, seasonsList -> MediaItemData(mediaItem, mediaView, seasonsList) }
        )
    }

    override fun getSeasonsWithEpisodes(seasons: List<Season>): Single<List<SeasonWithEpisodes>> {
        // Episodes are always requested with media positions, through the cached getEpisodes.
        // flatMapSingle runs every season at once and collects the results as they finish, so the
        // output order may differ from the input order. Empty input emits an empty list, and one
        // failed request fails the whole result.
        return Observable.fromIterable(seasons)
            .flatMapSingle { season -> Single.just(season).zipWith(getEpisodes(season.id, true), BiFunction<Season, EpisodeList, SeasonWithEpisodes> { _, episodes -> SeasonWithEpisodes(season, episodes.items) }) }
            .toList()
    }

    override fun getMediaView(mediaItemId: Int): Single<MediaView> {
        return remoteApi.getMediaViewForItem(mediaItemId)
    }

    override fun getSeasons(mediaItemId: Int): Single<SeasonList> {
        return remoteApi.getSeasons(mediaItemId, withPurchaseOptions = true, sortBy = "", sortDir = "")
    }

    override fun getMediaItems(
        limit: Int,
        offset: Int,
        yearFrom: Int?,
        yearTo: Int?,
        genres: String?,
        countries: String?,
        withTotalCount: Boolean,
        categoryId: Int?,
        filterPurchased: Boolean,
        filterNotPurchased: Boolean,
        sortBy: String?,
        sortDir: SortDir?
    ): Single<MediaItemList> {
        return remoteApi.getMediaItems(limit, offset, yearFrom, yearTo, genres, countries, withTotalCount, categoryId, filterPurchased, filterNotPurchased, sortBy, sortDir)
    }

    override fun getCollection(collectionId: Int, limit: Int?, offset: Int?): Single<CollectionResponse> {
        return remoteApi.getCollection(collectionId, limit, offset)
    }

    override fun getMediaViewForCategory(categoryId: Int): Single<MediaView> {
        return remoteApi.getMediaViewForCategory(categoryId)
    }
}
