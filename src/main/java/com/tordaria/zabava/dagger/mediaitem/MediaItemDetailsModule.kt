/*
 * Provides MediaItemDetailsPresenter to MediaItemDetailsComponent by passing seven graph
 * dependencies straight to its constructor. Besides the favorites, media item and media position
 * interactors, the presenter receives the billing events manager, schedulers and both resolvers.
 * The unscoped provider builds a new presenter on every request.
 */
package com.tordaria.zabava.dagger.mediaitem

import com.tordaria.zabava.ui.mediaitem.details.presenter.MediaItemDetailsPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import dagger.Module
import dagger.Provides
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class MediaItemDetailsModule {

    /**
     * Dagger resolves each parameter by type; a type with no binding in the graph fails the build
     * at compile time.
     */
    @Provides
    fun createMediaItemDetailsPresenter(mediaItemInteractor: IMediaItemInteractor,
                                        favoritesInteractor: IFavoritesInteractor,
                                        mediaPositionInteractor: IMediaPositionInteractor,
                                        billingEventsManager: IBillingEventsManager,
                                        rxSchedulersAbs: RxSchedulersAbs,
                                        resourceResolver: IResourceResolver,
                                        errorMessageResolver: ErrorMessageResolver): MediaItemDetailsPresenter {
        return MediaItemDetailsPresenter(mediaItemInteractor, favoritesInteractor, mediaPositionInteractor, billingEventsManager, rxSchedulersAbs, resourceResolver, errorMessageResolver)
    }
}
