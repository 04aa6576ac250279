/*
 * Loads what the refill-needed screen needs once the first view attaches, then hands it to a
 * RefillFlowPresenter built for the shortfall. Account summary, payment methods and bank cards are
 * fetched together. On success the screen shows its refill actions. On any failure it shows an
 * error and closes. The attach and detach overrides keep the flow presenter's view in step with
 * the view attached here.
 */
package com.tordaria.zabava.ui.purchase.refillneeded.presenter

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.refill.presenter.RefillFlowPresenter
import com.tordaria.zabava.ui.purchase.refillneeded.view.RefillNeededView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Single
import io.reactivex.functions.Function3
import ru.rt.video.app.networkdata.data.PaymentMethodsResponse
import ru.rt.video.app.payment.api.data.AccountSummary
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain

@InjectViewState
class RefillNeededPresenter(
    private val paymentsInteractor: IPaymentsInteractor,
    private val rxSchedulers: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<RefillNeededView>() {

    /**
     * Stays null until the payment data has loaded, so the safe calls in attachView and detachView
     * do nothing before then.
     */
    var refillFlowPresenter: RefillFlowPresenter? = null

    /**
     * Must be set before the data arrives, because the success callback reads it once to work out
     * the refill amount.
     */
    var requiredAmount = 0

    override fun attachView(view: RefillNeededView) {
        super.attachView(view)
        // Hands a newly attached view to an already created flow presenter, so its commands reach
        // the current screen.
        refillFlowPresenter?.view = view
    }

    override fun onFirstViewAttach() {
        val getAccountSummarySingle = paymentsInteractor.getAccountSummary()
        val getPaymentMethodsSingle = paymentsInteractor.getPaymentMethods()
        val getBankCardsSingle = paymentsInteractor.getBankCards()
        // Zip emits only after all three requests succeed, and the first failure of any of them
        // goes to the error callback.
        val paymentDataSingle = Single
            .zip(
                getAccountSummarySingle,
                getPaymentMethodsSingle,
                getBankCardsSingle,
                Function3 { accountSummary: AccountSummary,
                            paymentMethodsResponse: PaymentMethodsResponse,
                            bankCardsResponse: GetBankCardsResponse ->
                    Triple(accountSummary, paymentMethodsResponse, bankCardsResponse)
                }
            ).ioToMain(rxSchedulers).withProgress()

        (paymentDataSingle
            .subscribe({ (accountSummaryResponse, billingResponse, cardsResponse) ->
                val ossBalance = accountSummaryResponse.ossBalance ?: 0
                // A null balance counts as zero. For example, 500 required with a balance of 120
                // gives 380. If the balance already covers the amount, the result is zero or
                // negative and is passed on unchanged.
                val refillAmount = requiredAmount - ossBalance
                // Gives the flow presenter the view state rather than a raw view, so its commands
                // are queued even when no view is attached.
                refillFlowPresenter = RefillFlowPresenter(billingResponse, cardsResponse, refillAmount).also {
                    it.view = viewState
                }
                viewState.showRefillNeededActions()
            }, {
                // orEmpty passes an empty string when the resolver returns null, because error
                // takes a non-null message. closeSelf then runs after the error is shown.
                viewState.error(errorMessageResolver.getErrorMessage(it).orEmpty())
                viewState.closeSelf()
            })).unsubscribeOnDestroy()
    }

    override fun detachView(view: RefillNeededView) {
        super.detachView(view)
        // Clears the flow presenter's view so it does not call a view that has been detached.
        refillFlowPresenter?.view = null
    }
}
