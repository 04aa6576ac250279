/*
 * Builds the sale screen presenter from core preferences, a resource resolver, the billing events
 * manager and Rx schedulers, passing them positionally in that order. Every call returns a newly
 * constructed presenter rather than a shared one.
 */
package com.tordaria.zabava.dagger.salescreen

import com.tordaria.zabava.ui.salescreen.presenter.SaleScreenPresenter
import com.tordaria.zabava.utils.CorePreferences
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class SaleScreenModule {

    fun provideSaleScreenPresenter(
        corePreferences: CorePreferences,
        resourceResolver: IResourceResolver,
        billingEventsManager: IBillingEventsManager,
        rxSchedulersAbs: RxSchedulersAbs
    ): SaleScreenPresenter {
        return SaleScreenPresenter(
            corePreferences,
            resourceResolver,
            billingEventsManager,
            rxSchedulersAbs
        )
    }
}
