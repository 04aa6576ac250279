package ru.rt.video.app.domain.interactors.mediaitem

import com.nytimes.android.external.store3.base.Fetcher
import com.nytimes.android.external.store3.base.impl.MemoryPolicy
import com.nytimes.android.external.store3.base.impl.MultiParser
import com.nytimes.android.external.store3.base.impl.RealInternalStore
import com.nytimes.android.external.store3.base.impl.RealStore
import com.nytimes.android.external.store3.base.impl.StalePolicy
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.util.NoKeyParser
import com.nytimes.android.external.store3.util.NoopParserFunc
import com.nytimes.android.external.store3.util.NoopPersister

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3

import java.util.concurrent.TimeUnit

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.domain.interactors.mediapositions.MediaPositionInteractor
import ru.rt.video.app.networkdata.data.EpisodeList
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.SeasonList
import ru.rt.video.app.networkdata.data.SeasonWithEpisodes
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
     * Shared by the persister and the internal store below. It may be null, which createStore
     * handles.
     */
    private val memoryPolicy = memoryPolicyHelper.createSecondPolicy(300)

	private val episodesStoreHolder = StoreHolder(this::createStore)

	/**
	 * Both fields are part of key equality, so a season fetched with and without media positions
	 * is cached as two separate entries.
	 */
	data class Key(val seasonId: Int, val withMediaPositions: Boolean)

    init {
	    // Registering the holder lets a global cache clear drop the cached episode lists too.
	    cacheManager.clearables.add(episodesStoreHolder)

        // reset the episodes store whenever media positions are changed, deleted or cleaned
        (mediaPositionInteractor as MediaPositionInteractor).run {
            Observable.a(
                observeChangeMediaPositions(),
                observeDeleteMediaPositions(),
                cleanMediaPositionsSubject.hide()
            )
                .c {
                    // Cached episode lists may embed old positions, so the whole store is dropped
                    // instead of single keys.
                    episodesStoreHolder.store = null
                }
        }
    }

    private fun createStore(): Store<EpisodeList, Key> {
	    val fetcher = Fetcher<EpisodeList, Key> { key -> remoteApi.getEpisodes(key.seasonId, key.withMediaPositions, expand = true) }
	    // The 24-hour fallback is used only when memoryPolicy is null; the internal store below
	    // still receives memoryPolicy as is.
	    val persister = NoopPersister(memoryPolicy ?: MemoryPolicy.Builder().setExpireAfter(24).setExpireAfterTimeUnit(TimeUnit.HOURS).build())
	    val parser = MultiParser(listOf(NoKeyParser<Key, EpisodeList, EpisodeList>(NoopParserFunc())))
	    return RealStore(
		    RealInternalStore(
			    fetcher,
			    persister,
			    parser,
			    memoryPolicy,
			    StalePolicy.NETWORK_BEFORE_STALE
		    )
	    )
    }

	override fun getMediaItemInfo(mediaItemId: Int): Single<MediaItemFullInfo> {
        return remoteApi.getMediaItem(mediaItemId)
    }

    override fun getEpisodes(seasonId: Int, withMediaPositions: Boolean): Single<EpisodeList> {
        return episodesStoreHolder.store.get(Key(seasonId, withMediaPositions))
    }

    /**
     * When canUpdateMediaPositionsData is false, no seasons request is made and an empty list is
     * used.
     */
    override fun getMediaItemData(mediaItemId: Int, canUpdateMediaPositionsData: Boolean, seasonGroupId: Int): Single<MediaItemData> {
        return Single.a<MediaItemFullInfo, MediaView, SeasonList, MediaItemData>(
            remoteApi.getMediaItem(mediaItemId),
            remoteApi.getMediaViewForItem(mediaItemId),
            if (canUpdateMediaPositionsData)
                getSeasons(mediaItemId = if (seasonGroupId == -1) mediaItemId else seasonGroupId)
            else
                Single.c(SeasonList.emptyList()),
            Function3 { mediaItem, mediaView, seasonsList -> MediaItemData(mediaItem, mediaView, seasonsList) }
        )
    }

    override fun getSeasonsWithEpisodes(seasons: List<Season>): Single<List<SeasonWithEpisodes>> {
        // Episodes always go through the cached store with media positions. Each season is paired
        // with only the items of its episode list.
        return Observable.a(seasons)
            .a { season -> Single.c(season).a(getEpisodes(season.id, true), BiFunction<Season, EpisodeList, SeasonWithEpisodes> { _, episodes -> SeasonWithEpisodes(season, episodes.items) }) }
            .f()
    }

    override fun getMediaView(mediaItemId: Int): Single<MediaView> {
        return remoteApi.getMediaViewForItem(mediaItemId)
    }

    override fun getSeasons(mediaItemId: Int): Single<SeasonList> {
        return remoteApi.getSeasons(itemId = mediaItemId, expand = true)
    }

}
