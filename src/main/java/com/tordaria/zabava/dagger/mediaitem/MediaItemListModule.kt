/*
 * Provides MediaItemListPresenter from five graph dependencies, forwarded unchanged in declaration
 * order. Besides the media item interactor, it needs VodDictionariesInteractor, schedulers and
 * both resolvers. The provider is unscoped, so every request builds a new presenter.
 */
package com.tordaria.zabava.dagger.mediaitem

import com.tordaria.zabava.interactors.dictionaries.VodDictionariesInteractor
import com.tordaria.zabava.ui.mediaitem.list.presenter.MediaItemListPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import dagger.Module
import dagger.Provides
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class MediaItemListModule {

    /**
     * Here the resource resolver comes first, and the call below passes it first to
     * MediaItemListPresenter's constructor.
     */
    @Provides
    fun createMediaItemListPresenter(resourceResolver: IResourceResolver,
                                     mediaItemInteractor: IMediaItemInteractor,
                                     vodDictionariesInteractor: VodDictionariesInteractor,
                                     rxSchedulersAbs: RxSchedulersAbs,
                                     errorMessageResolver: ErrorMessageResolver): MediaItemListPresenter {
        return MediaItemListPresenter(resourceResolver, mediaItemInteractor, vodDictionariesInteractor, rxSchedulersAbs, errorMessageResolver)
    }
}
