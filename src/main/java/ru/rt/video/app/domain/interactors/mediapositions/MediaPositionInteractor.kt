/*
 * Wraps the remote API calls that load, create, delete and clear media positions. Each successful
 * change is broadcast on a PublishSubject: create emits here, while delete and clear emit through
 * the consumer classes. The position dictionary comes from a Store that CacheManager holds through
 * a StoreHolder. Channel positions are resolved to an EPG program found at the saved time point.
 */
package ru.rt.video.app.domain.interactors.mediapositions

import com.nytimes.android.external.store3.base.Fetcher
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.MediaPositionData
import ru.rt.video.app.networkdata.data.MediaPositionDictionary
import ru.rt.video.app.networkdata.data.MediaPositionDictionaryItem
import ru.rt.video.app.networkdata.data.MediaPositionRequest
import ru.rt.video.app.networkdata.data.MediaPositionsResponse
import ru.rt.video.app.networkdata.data.UpdatedMediaPositionData
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.StoreHolder
import ru.rt.video.app.utils.toOptional

class MediaPositionInteractor(
    val api: IRemoteApi,
    val memoryPolicyHelper: MemoryPolicyHelper,
    manager: CacheManager,
) : IMediaPositionInteractor {

    /**
     * These are internal so the consumers in this package can emit on them. A PublishSubject
     * replays nothing, so only current subscribers see an event.
     */
    internal val clearMediaPositionsSubject: PublishSubject<Unit> = PublishSubject.create()
    internal val deleteMediaPositionSubject: PublishSubject<MediaPosition> = PublishSubject.create()
    private val changeMediaPositionSubject: PublishSubject<UpdatedMediaPositionData> = PublishSubject.create()

    private val mediaPositionsDictionaryStoreHolder = StoreHolder(::createStore)
    /**
     * Set as a side effect of each successful dictionary fetch, and null until the first one
     * succeeds.
     */
    private var dictionaryItems: List<MediaPositionDictionaryItem>? = null

    init {
        manager.register(
            mediaPositionsDictionaryStoreHolder
        )
    }

    /**
     * Results stay in memory under the one-hour policy, and networkBeforeStale tries the network
     * before serving a stale entry.
     */
    fun createStore(): Store<MediaPositionDictionary, Int> {
        return StoreBuilder.key<Int, MediaPositionDictionary>()
            .fetcher(
                object : Fetcher<MediaPositionDictionary, Int> {
                    // The key is ignored, so every key fetches the same dictionary;
                    // loadMediaPositionDictionary always asks for key 0.
                    override fun fetch(key: Int): Single<MediaPositionDictionary> {
                        return api.getMediaPositionsDictionary()
                            .doOnSuccess { dictionaryItems = it.items }
                    }
                }
            )
            .memoryPolicy(memoryPolicyHelper.createHourPolicy(1))
            .networkBeforeStale()
            .open()
    }

    override fun loadChannelMediaPosition(channelId: Int): Single<Optional<MediaPosition>> {
        // The saved timepoint is used as both bounds of a one-item EPG query. A failed position
        // lookup fails the whole Single, but an empty EPG result gives None.
        return loadMediaPositionData(ContentType.CHANNEL, channelId)
            .flatMap { mediaPositionData ->
                api.getEpg(channelId.toString(), mediaPositionData.timepoint.toLong(), mediaPositionData.timepoint.toLong(), 1)
                    .map {
                        // The first program of the first channel at the saved time point, if any
                        if (it.items.isNotEmpty() && it.items[0].channelPrograms.isNotEmpty()) {
                            // Pairs the found program with the saved position data under
                            // ContentType.EPG.
                            MediaPosition(ContentType.EPG, mediaPositionData, epg = it.items[0].channelPrograms[0]).toOptional()
                        } else {
                            None
                        }
                    }
            }
    }

    override fun loadMediaPositionData(contentType: ContentType, contentId: Int): Single<MediaPositionData> {
        return api.getMediaPositionData(contentType, contentId)
    }

    override fun createMediaPosition(request: MediaPositionRequest): Single<MediaPositionData> {
        return api.createMediaPosition(request)
            .flatMap {
                // The created record's type and id are used to reread the full data. Only that
                // reread result is broadcast, together with the original request, and nothing is
                // emitted if either call fails.
                api.getMediaPositionData(it.contentType, it.contentId)
            }
            .doOnSuccess { changeMediaPositionSubject.onNext(UpdatedMediaPositionData(request, it)) }
    }

    override fun observeChangeMediaPositions(): Observable<UpdatedMediaPositionData> {
        // hide() hands out a plain Observable, so callers cannot push events into the subject.
        return changeMediaPositionSubject.hide()
    }

    override fun observeDeleteMediaPositions(): Observable<MediaPosition> {
        return deleteMediaPositionSubject.hide()
    }

    override fun loadMediaPositions(type: String?, offset: Int, limit: Int?, deviceIds: List<Int>?): Single<MediaPositionsResponse> {
        // A null type or device list is sent as an empty string, and device ids are comma-joined,
        // for example [3, 7] becomes "3,7".
        return api.getMediaPositions(type.orEmpty(), offset, limit, "", "", deviceIds?.joinToString(",").orEmpty())
    }

    override fun loadMediaPositionDictionary(): Single<List<MediaPositionDictionaryItem>> {
        // Repeated calls within the hour are served from the store's memory cache.
        return mediaPositionsDictionaryStoreHolder.get().get(0).map(LoadMediaPositionDictionaryFunction)
    }

    /**
     * The delete subject fires only after the server call succeeds.
     */
    override fun deleteMediaPosition(mediaPosition: MediaPosition): Single<ServerResponse> =
        api.deleteMediaPosition(mediaPosition.type, mediaPosition.id).doOnSuccess(DeleteMediaPositionConsumer(this, mediaPosition))

    override fun clearMediaPositions(): Single<ServerResponse> =
        api.clearMediaPositions().doOnSuccess(ClearMediaPositionsConsumer(this))
}
