/*
 * Dagger module that builds a new AccountInfoPresenter on each request. The presenter gets the
 * schedulers, payments interactor and resource resolver that the graph supplies, and the module
 * itself stores no state.
 */
package com.tordaria.zabava.dagger.accountinfo

import com.tordaria.zabava.ui.purchase.info.presenter.AccountInfoPresenter
import dagger.Module
import dagger.Provides
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class AccountInfoModule() {

    @Provides
    fun createAccountInfoPresenter(
        rxSchedulersAbs: RxSchedulersAbs,
        paymentsInteractor: IPaymentsInteractor,
        resolver: IResourceResolver
    ): AccountInfoPresenter {
        return AccountInfoPresenter(rxSchedulersAbs, paymentsInteractor, resolver)
    }
}
