/*
 * Builds the delete bank card presenter from the payments interactor, schedulers and error
 * resolver, creating a new instance on each call.
 */
package com.tordaria.zabava.dagger.deletecard

import com.tordaria.zabava.ui.purchase.card.presenter.deletecard.DeleteBankCardPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class DeleteBankCardModule {
    fun provideDeleteBankCardPresenter(
        paymentsInteractor: IPaymentsInteractor,
        rxSchedulersAbs: RxSchedulersAbs,
        errorMessageResolver: ErrorMessageResolver
    ): DeleteBankCardPresenter {
        // The constructor order matches the parameter order here.
        return DeleteBankCardPresenter(paymentsInteractor, rxSchedulersAbs, errorMessageResolver)
    }
}
