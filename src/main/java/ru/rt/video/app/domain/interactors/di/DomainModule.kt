/*
 * Builds the concrete domain objects and returns each behind its interface, constructing every
 * implementation from the dependencies passed in. The module keeps no state and caches nothing, so
 * every call yields a separate instance. Some factories need the output of others, which fixes the
 * creation order: the media position interactor must exist before the media item interactor, and
 * the favorites interactor before the TV interactor.
 */
package ru.rt.video.app.domain.interactors.di

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.domain.api.preference.IAppRatingPrefs
import ru.rt.video.app.domain.api.raiting.RatingService
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.domain.interactors.favorites.FavoritesInteractor
import ru.rt.video.app.domain.interactors.mediaitem.MediaItemInteractor
import ru.rt.video.app.domain.interactors.mediapositions.MediaPositionInteractor
import ru.rt.video.app.domain.interactors.tv.TvInteractor
import ru.rt.video.app.domain.rating.AppRatingService
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.MemoryPolicyHelper

/**
 * TvInteractor takes its arguments by position, in an order different from createTvInteractor's
 * parameter list, so a change to either must keep them matched. Each new FavoritesInteractor owns
 * its own state-change subject, so favorites changes reach only subscribers of the instance that
 * made them.
 */
class DomainModule {

    /** Создать [IFavoritesInteractor] */
    fun createFavoritesInteractor(api: IRemoteApi): IFavoritesInteractor = FavoritesInteractor(remoteApi = api)

    /** Создать [IMediaItemInteractor] */
    fun createMediaItemInteractor(
        remoteApi: IRemoteApi,
        mediaPositionInteractor: IMediaPositionInteractor,
        memoryPolicyHelper: MemoryPolicyHelper,
        cacheManager: CacheManager,
    ): IMediaItemInteractor = MediaItemInteractor(remoteApi, mediaPositionInteractor, memoryPolicyHelper, cacheManager)

    /** Создать [IMediaPositionInteractor] */
    fun createMediaPositionInteractor(
        api: IRemoteApi,
        memoryPolicyHelper: MemoryPolicyHelper,
        cacheManager: CacheManager,
    ): IMediaPositionInteractor = MediaPositionInteractor(api, memoryPolicyHelper, cacheManager)

    /** Создать [RatingService] */
    fun createRatingService(
        appRatingPrefs: IAppRatingPrefs,
        networkPrefs: INetworkPrefs,
    ): RatingService = AppRatingService(appRatingPrefs, networkPrefs)

    /** Создать [ITvInteractor] */
    fun createTvInteractor(
        remoteApi: IRemoteApi,
        resourceResolver: IResourceResolver,
        memoryPolicyHelper: MemoryPolicyHelper,
        cacheManager: CacheManager,
        favoritesInteractor: IFavoritesInteractor,
    ): ITvInteractor =
        TvInteractor(
            memoryPolicyHelper,
            cacheManager,
            favoritesInteractor,
            resourceResolver,
            remoteApi
        )
}
