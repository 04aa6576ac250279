/*
 * Builds the refill account and refill presenters by passing each method's parameters straight
 * into the constructor. No state is kept, so each call gives a new presenter. Both presenters take
 * IPaymentsInteractor, RxSchedulersAbs and ErrorMessageResolver, and only the account step also
 * gets a resource resolver and a BindBankCardDispatcher.
 */
package com.tordaria.zabava.dagger.refill

import com.tordaria.zabava.ui.purchase.refill.presenter.RefillAccountPresenter
import com.tordaria.zabava.ui.purchase.refill.presenter.RefillPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver

import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.payment.api.utils.BindBankCardDispatcher
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class RefillModule {
    /**
     * The constructor order is interactor, schedulers, error resolver, resource resolver,
     * dispatcher. This call must be changed to match if that constructor changes.
     */
    fun provideRefillAccountPresenter(paymentsInteractor: IPaymentsInteractor,
                                      rxSchedulersAbs: RxSchedulersAbs,
                                      errorMessageResolver: ErrorMessageResolver,
                                      resourceResolver: IResourceResolver,
                                      bindBankCardDispatcher: BindBankCardDispatcher): RefillAccountPresenter {
        return RefillAccountPresenter(paymentsInteractor, rxSchedulersAbs, errorMessageResolver, resourceResolver, bindBankCardDispatcher)
    }

    /**
     * Takes only the three collaborators that both refill presenters share.
     */
    fun provideRefillPresenter(paymentsInteractor: IPaymentsInteractor,
                               rxSchedulersAbs: RxSchedulersAbs,
                               errorMessageResolver: ErrorMessageResolver): RefillPresenter {
        return RefillPresenter(paymentsInteractor, rxSchedulersAbs, errorMessageResolver)
    }
}
