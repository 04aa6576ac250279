/*
 * Declares the favorites contract: add and remove calls return one-shot Singles for a content type
 * and id, and a separate Observable stream reports favorite state changes.
 */
package ru.rt.video.app.domain.api.favorites

import io.reactivex.Observable
import io.reactivex.Single
import ru.rt.video.app.networkdata.data.ContentData
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.FavoriteItemState
import ru.rt.video.app.networkdata.data.ServerResponse

/**
 * Интерактор обеспечивающий работу с избранным.
 */
interface IFavoritesInteractor {
    fun favoriteStateChanges(): Observable<FavoriteItemState>

    fun addToFavorites(contentType: ContentType, contentId: Int): Single<ContentData>

    fun removeFromFavorites(contentType: ContentType, contentId: Int): Single<ServerResponse>
}
