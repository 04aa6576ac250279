/*
 * Provides PurchasePresenter from the service interactor, schedulers, resource resolver and
 * billing events manager, passed in declared order. The provider is unscoped, so each request
 * yields a new presenter, and a missing binding for any of the four types fails at compile time.
 */
package com.tordaria.zabava.dagger.mediaitem

import com.tordaria.zabava.ui.mediaitem.purchases.presenter.PurchasePresenter
import dagger.Module
import dagger.Provides
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class PurchasesModule {

    @Provides
    fun createPurchasePresenter(serviceInteractor: IServiceInteractor,
                                rxSchedulers: RxSchedulersAbs,
                                resourceResolver: IResourceResolver,
                                billingEventsManager: IBillingEventsManager) : PurchasePresenter {
        return PurchasePresenter(serviceInteractor, rxSchedulers, resourceResolver, billingEventsManager)
    }
}
