/*
 * Builds the refill-needed presenter from a payments interactor, Rx schedulers and an
 * error-message resolver. It hands them to the constructor in the order received, and each call
 * creates a fresh presenter.
 */
package com.tordaria.zabava.dagger.refillneeded

import com.tordaria.zabava.ui.purchase.refillneeded.presenter.RefillNeededPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class RefillNeededModule {

    fun provideRefillNeededPresenter(
        paymentsInteractor: IPaymentsInteractor,
        rxSchedulers: RxSchedulersAbs,
        errorMessageResolver: ErrorMessageResolver
    ): RefillNeededPresenter {
        return RefillNeededPresenter(paymentsInteractor, rxSchedulers, errorMessageResolver)
    }
}
