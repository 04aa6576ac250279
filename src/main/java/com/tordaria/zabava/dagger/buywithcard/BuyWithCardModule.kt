/*
 * Builds the two presenters for paying with a bank card: the purchase confirmation step and the
 * card screen. Both take the same schedulers, payments interactor and error resolver. Each call
 * returns a new presenter, and the module keeps no state.
 */
package com.tordaria.zabava.dagger.buywithcard

import com.tordaria.zabava.ui.purchase.card.presenter.BankCardPresenter
import com.tordaria.zabava.ui.purchase.card.presenter.buy.BuyConfirmationPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class BuyWithCardModule {
    fun provideBuyConfirmationPresenter(
        rxSchedulersAbs: RxSchedulersAbs,
        paymentsInteractor: IPaymentsInteractor,
        errorMessageResolver: ErrorMessageResolver
    ): BuyConfirmationPresenter {
        return BuyConfirmationPresenter(rxSchedulersAbs, paymentsInteractor, errorMessageResolver)
    }

    fun provideBankCardPresenter(
        rxSchedulersAbs: RxSchedulersAbs,
        paymentsInteractor: IPaymentsInteractor,
        errorMessageResolver: ErrorMessageResolver
    ): BankCardPresenter {
        // The arguments go in parameter order, the same as for the confirmation presenter above.
        return BankCardPresenter(rxSchedulersAbs, paymentsInteractor, errorMessageResolver)
    }
}
