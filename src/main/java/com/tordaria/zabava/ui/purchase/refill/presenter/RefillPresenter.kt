/*
 * Loads the account summary, payment methods and bank cards in parallel, then builds a
 * RefillFlowPresenter that shows the refill screen. The flow presenter only exists after that load
 * succeeds. attachView and detachView keep its view in step with this presenter's. If the load
 * fails, the resolved error is shown and the screen closes.
 */
package com.tordaria.zabava.ui.purchase.refill.presenter

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.refill.view.RefillView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Single
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain

@InjectViewState
class RefillPresenter(
    private val paymentsInteractor: IPaymentsInteractor,
    private val rxSchedulers: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<RefillView>() {

    var amount: Int = 0
    var refillFlowPresenter: RefillFlowPresenter? = null

    override fun attachView(view: RefillView) {
        super.attachView(view)

        // Stays null until loading finishes; after that, each reattached view is handed on.
        refillFlowPresenter?.view = view
    }

    override fun onFirstViewAttach() {

        val disposable = Single.zip(paymentsInteractor.getAccountSummary(),
            paymentsInteractor.getPaymentMethods(),
            paymentsInteractor.getBankCards(),
            { accountSummary, paymentMethodsResponse, bankCardsResponse ->
                Triple(accountSummary, paymentMethodsResponse, bankCardsResponse)
            })
            .ioToMain(rxSchedulers)
            .withProgress()
            .subscribe({ triple ->
                refillFlowPresenter = RefillFlowPresenter(triple.second, triple.third, amount - (triple.first.ossBalance ?: 0)).apply {
                    view = viewState
                }
                refillFlowPresenter?.showRefillScreen()
            }, {
                // A null message from the resolver becomes an empty string before it is shown.
                val message = errorMessageResolver.getErrorMessage(it).orEmpty()
                viewState.showError(message)
                viewState.closeSelf()
            })
        // Ties the subscription to the presenter's lifetime, so a late result cannot reach a
        // destroyed view.
        disposable.unsubscribeOnDestroy()
    }

    override fun detachView(view: RefillView) {
        super.detachView(view)

        refillFlowPresenter?.view = null
    }
}
