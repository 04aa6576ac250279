/*
 * Builds the presenters for the services list and the service details screen. Both take the same
 * four dependencies in the same order: a service interactor, the billing events manager, Rx
 * schedulers and a resource resolver. Each call constructs a new presenter.
 */
package com.tordaria.zabava.dagger.service

import com.tordaria.zabava.ui.service.details.presenter.ServiceDetailsPresenter
import com.tordaria.zabava.ui.service.list.presenter.ServiceListPresenter
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class ServiceModule {

    fun provideServiceDetailsPresenter(
        serviceInteractor: IServiceInteractor,
        billingEventsManager: IBillingEventsManager,
        rxSchedulersAbs: RxSchedulersAbs,
        resourceResolver: IResourceResolver
    ): ServiceDetailsPresenter {
        return ServiceDetailsPresenter(
            serviceInteractor,
            billingEventsManager,
            rxSchedulersAbs,
            resourceResolver
        )
    }

    fun provideServiceListPresenter(
        serviceInteractor: IServiceInteractor,
        billingEventsManager: IBillingEventsManager,
        rxSchedulersAbs: RxSchedulersAbs,
        resourceResolver: IResourceResolver
    ): ServiceListPresenter {
        // Mirrors the details provider argument for argument, but a change to one presenter's
        // dependencies does not carry over to the other.
        return ServiceListPresenter(
            serviceInteractor,
            billingEventsManager,
            rxSchedulersAbs,
            resourceResolver
        )
    }
}
