/*
 * Provides SeasonsPresenter from four graph dependencies: the media item interactor, the billing
 * events manager, a resource resolver and schedulers. Arguments go in declaration order, and each
 * request builds a new presenter.
 */
package com.tordaria.zabava.dagger.mediaitem

import com.tordaria.zabava.ui.mediaitem.seasons.presenter.SeasonsPresenter
import dagger.Module
import dagger.Provides
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class SeasonsModule {

    @Provides
    fun createSeasonsPresenter(mediaItemInteractor: IMediaItemInteractor,
                               billingEventsManager: IBillingEventsManager,
                               resourceResolver: IResourceResolver,
                               rxSchedulersAbs: RxSchedulersAbs): SeasonsPresenter {
        return SeasonsPresenter(mediaItemInteractor, billingEventsManager, resourceResolver, rxSchedulersAbs)
    }
}
