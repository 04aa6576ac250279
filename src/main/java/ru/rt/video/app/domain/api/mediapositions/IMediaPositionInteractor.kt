/*
 * Declares the media position contract: one-shot Singles load, create, delete and clear positions
 * and load their dictionary, while two Observable streams report changed and deleted positions.
 */
package ru.rt.video.app.domain.api.mediapositions

import io.reactivex.Observable
import io.reactivex.Single
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.MediaPositionData
import ru.rt.video.app.networkdata.data.MediaPositionDictionaryItem
import ru.rt.video.app.networkdata.data.MediaPositionRequest
import ru.rt.video.app.networkdata.data.MediaPositionsResponse
import ru.rt.video.app.networkdata.data.UpdatedMediaPositionData
import ru.rt.video.app.utils.Optional

/**
 * Интерактор обеспечивающий работу с позициями на контентах.
 */
interface IMediaPositionInteractor {
    /**
     * Wraps the result in Optional because an RxJava 2 Single cannot emit null, so an absent
     * position can arrive as a value.
     */
    fun loadChannelMediaPosition(channelId: Int): Single<Optional<MediaPosition>>

    fun loadMediaPositionData(contentType: ContentType, contentId: Int): Single<MediaPositionData>

    fun createMediaPosition(request: MediaPositionRequest): Single<MediaPositionData>

    fun observeChangeMediaPositions(): Observable<UpdatedMediaPositionData>

    fun observeDeleteMediaPositions(): Observable<MediaPosition>

    /**
     * Every parameter has a default, so a bare call uses type null, offset 0, limit null and
     * deviceIds null, and these defaults bind all implementations.
     */
    fun loadMediaPositions(type: String? = null, offset: Int = 0, limit: Int? = null, deviceIds: List<Int>? = null): Single<MediaPositionsResponse>

    fun loadMediaPositionDictionary(): Single<List<MediaPositionDictionaryItem>>

    fun deleteMediaPosition(mediaPosition: MediaPosition): Single<ServerResponse>

    fun clearMediaPositions(): Single<ServerResponse>
}
