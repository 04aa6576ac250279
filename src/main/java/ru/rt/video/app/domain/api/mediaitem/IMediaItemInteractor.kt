/*
 * Declares the media item contract, with each call a one-shot Single: item details, seasons and
 * episodes, media views for an item or a category, filtered and paged item lists, collections, and
 * a combined MediaItemData result.
 */
package ru.rt.video.app.domain.api.mediaitem

import io.reactivex.Single
import ru.rt.video.app.networkdata.data.CollectionResponse
import ru.rt.video.app.networkdata.data.EpisodeList
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.MediaItemList
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.SeasonList
import ru.rt.video.app.networkdata.data.SeasonWithEpisodes
import ru.rt.video.app.networkdata.data.SortDir
import ru.rt.video.app.networkdata.data.mediaview.MediaView

/**
 * Интерактор обеспечивающий получение данных фильмов
 */
interface IMediaItemInteractor {
    fun getMediaItemInfo(mediaItemId: Int): Single<MediaItemFullInfo>

    fun getEpisodes(seasonId: Int, withMediaPositions: Boolean): Single<EpisodeList>

    /**
     * A default declared here applies to calls made through this interface, and Kotlin forbids an
     * override from declaring its own, so an implementation receives -1 whenever a caller omits
     * seasonGroupId.
     */
    fun getMediaItemData(mediaItemId: Int, canUpdateMediaPositionsData: Boolean, seasonGroupId: Int = -1): Single<MediaItemData>

    fun getSeasonsWithEpisodes(seasons: List<Season>): Single<List<SeasonWithEpisodes>>

    fun getMediaView(mediaItemId: Int): Single<MediaView>

    fun getSeasons(mediaItemId: Int): Single<SeasonList>

    /**
     * limit and offset page the list, and every nullable filter or sort argument may be passed as
     * null.
     */
    fun getMediaItems(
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
    ): Single<MediaItemList>

    fun getCollection(collectionId: Int, limit: Int?, offset: Int?): Single<CollectionResponse>

    fun getMediaViewForCategory(categoryId: Int): Single<MediaView>
}
