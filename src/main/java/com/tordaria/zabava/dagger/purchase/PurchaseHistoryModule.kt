/*
 * Builds the purchase history and purchase info presenters by forwarding each factory method's
 * parameters unchanged into the matching constructor. The class holds no fields, so each call
 * makes a new presenter. The two methods share only the RxSchedulersAbs type, and whether they get
 * one instance depends on the caller.
 */
package com.tordaria.zabava.dagger.purchase

import com.tordaria.zabava.interactors.payments.PurchaseHistoryInteractor
import com.tordaria.zabava.ui.purchase.history.presenter.PurchaseHistoryPresenter
import com.tordaria.zabava.ui.purchase.info.presenter.PurchaseInfoPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver

import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class PurchaseHistoryModule {
    /**
     * Besides the history interactor, the history presenter gets the billing events manager,
     * payments interactor, resource resolver and profile preferences, passed in declaration order.
     */
    fun providePurchaseHistoryPresenter(purchaseHistoryInteractor: PurchaseHistoryInteractor,
                                        billingEventsManager: IBillingEventsManager,
                                        paymentsInteractor: IPaymentsInteractor,
                                        rxSchedulersAbs: RxSchedulersAbs,
                                        resourceResolver: IResourceResolver,
                                        profilePrefs: IProfilePrefs): PurchaseHistoryPresenter {
        return PurchaseHistoryPresenter(purchaseHistoryInteractor, billingEventsManager, paymentsInteractor,
                rxSchedulersAbs, resourceResolver, profilePrefs)
    }

    /**
     * Here the schedulers come first, unlike in the history factory, because this constructor
     * takes them first.
     */
    fun providePurchaseInfoPresenter(rxSchedulersAbs: RxSchedulersAbs,
                                     mediaItemInteractor: IMediaItemInteractor,
                                     serviceInteractor: IServiceInteractor,
                                     errorMessageResolver: ErrorMessageResolver): PurchaseInfoPresenter {
        return PurchaseInfoPresenter(rxSchedulersAbs, mediaItemInteractor, serviceInteractor, errorMessageResolver)
    }
}
