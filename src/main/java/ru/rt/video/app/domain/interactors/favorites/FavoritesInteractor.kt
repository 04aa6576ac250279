/*
 * Adds and removes favorites through the remote API and broadcasts each successful change inside
 * the process. Both calls wrap a remote Single and, on success, push a FavoriteItemState with the
 * type, the id and the new flag into one shared PublishSubject, which favoriteStateChanges exposes
 * read-only.
 */
package ru.rt.video.app.domain.interactors.favorites

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.ContentData
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.FavoriteItemState
import ru.rt.video.app.networkdata.data.ServerResponse

/**
 * Инкапсулирует логику добавления/удаления контента из избранного.
 */
class FavoritesInteractor(
    private val remoteApi: IRemoteApi
) : IFavoritesInteractor {

    /**
     * A PublishSubject replays nothing, so a subscriber receives only the changes emitted after it
     * subscribes.
     */
    private val favoriteStateChangedSubject = PublishSubject.create<FavoriteItemState>()

    /** Рассылает всем подписчикам информацию об изменении состояния content item в избранном */
    override fun favoriteStateChanges(): Observable<FavoriteItemState> {
        // hide() returns a plain Observable, so callers cannot cast it back to the subject and
        // emit into it.
        return favoriteStateChangedSubject.hide()
    }

    override fun addToFavorites(contentType: ContentType, contentId: Int): Single<ContentData> {
        return remoteApi.createFavorite(ContentData(contentType, contentId))
            .doOnSuccess { emitStateChange(FavoriteItemState(contentType, contentId, true)) }
            .onErrorResumeNext { error ->
                // Код ошибки 3 считается успешным добавлением
                if (error is ApiException && error.errorResponse.errorCode == 3) {
                    // This fallback comes after doOnSuccess in the chain, so this path emits no
                    // state change.
                    Single.just(ContentData(contentType, contentId))
                } else {
                    Single.error(error)
                }
            }
    }

    override fun removeFromFavorites(contentType: ContentType, contentId: Int): Single<ServerResponse> {
        // Unlike addToFavorites, no error code is mapped here, so any failure passes through and
        // emits no state change.
        return remoteApi.deleteFavorite(contentType, contentId)
            .doOnSuccess { emitStateChange(FavoriteItemState(contentType, contentId, false)) }
    }

    private fun emitStateChange(state: FavoriteItemState) {
        favoriteStateChangedSubject.onNext(state)
    }
}
