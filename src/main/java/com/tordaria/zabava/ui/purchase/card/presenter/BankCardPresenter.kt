/*
 * Drives the bank card screen by choosing which guided step to show, based on the kind of
 * InputParams it was given. A request to add a card opens the add card step directly. A purchase
 * first resolves which linked card to use, if any, and then opens either the buy confirmation step
 * or the add card step. On a failure, and again when a purchase screen is destroyed, it pushes a
 * failure result into the payments interactor's ticket result subject. The nested callbacks show
 * save card errors and close the view.
 */
package com.tordaria.zabava.ui.purchase.card.presenter

import androidx.leanback.app.GuidedStepSupportFragment
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.card.AddNewCardBeforeRefillParams
import com.tordaria.zabava.ui.purchase.card.AddNewCardParams
import com.tordaria.zabava.ui.purchase.card.BuyWithBankCardParams
import com.tordaria.zabava.ui.purchase.card.InputParams
import com.tordaria.zabava.ui.purchase.card.view.BankCardView
import com.tordaria.zabava.ui.purchase.card.view.addcard.AddCardBeforeBuyFragment
import com.tordaria.zabava.ui.purchase.card.view.addcard.AddCardBeforeBuyParams
import com.tordaria.zabava.ui.purchase.card.view.addcard.AddCardBeforeRefillParams
import com.tordaria.zabava.ui.purchase.card.view.addcard.AddCardFragment
import com.tordaria.zabava.ui.purchase.card.view.buy.BuyConfirmationFragment
import com.tordaria.zabava.ui.purchase.card.view.buy.BuyWithLinkedCardInputParams
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.PaymentName
import ru.rt.video.app.networkdata.data.TicketResponse
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.exception.PaymentException
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.payment.api.interactors.PaymentsInteractor
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber
import ru.rt.video.app.utils.rx.ioToMain
import ru.rt.video.app.utils.toOptional

class BankCardPresenter(
    val rxSchedulersAbs: RxSchedulersAbs,
    val paymentsInteractor: IPaymentsInteractor,
    private val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<BankCardView>() {

    /**
     * This must be set before the view first attaches, because reading a lateinit property before
     * it is set throws.
     */
    lateinit var params: InputParams

    /**
     * This is cleared once the error path has already sent a failure result, so that onDestroy
     * does not send a second one.
     */
    private var isPaymentAllowed = true

    override fun onFirstViewAttach() {
        // Each branch adds exactly one guided step. Any other InputParams subtype adds no step at
        // all.
        when (params) {
            is AddNewCardParams -> AddCardFragment.newInstance().let { addGuidedStep(it) }
            is AddNewCardBeforeRefillParams -> {
                val stepParams = AddCardBeforeRefillParams((params as AddNewCardBeforeRefillParams).refillAccountData.isCardLinkAvailable)
                AddCardBeforeBuyFragment.newInstance(stepParams).let { addGuidedStep(it) }
            }
            is BuyWithBankCardParams -> {

                // This local copy shadows the property so that the lambdas below use the already
                // cast value.
                val params = params as BuyWithBankCardParams

                // Only a linked card payment needs the user's default (or first) bank card
                val getLinkedCardSingle: Single<Optional<BankCard>> = if (params.paymentMethod.name == PaymentName.LINKED_CARD) {
                    paymentsInteractor.getBankCards()
                            .map { cardsResponse ->
                                val linkedCards = cardsResponse.items ?: emptyList()
                                // For cards [A, B(default)] this picks B. For [A, C] with no
                                // default it picks A. For empty or null items the result is null.
                                val mainCard = if (linkedCards.isNotEmpty()) linkedCards.firstOrNull { it.isDefault } ?: linkedCards[0] else null
                                mainCard.toOptional()
                            }
                } else {
                    Single.just(None)
                }
                // The subscription is always created. Any payment method other than a linked card
                // reaches openBuyStep with a null card, which leads to the add card step.
                val disposable = getLinkedCardSingle.ioToMain(rxSchedulersAbs)
                        .withProgress()
                        .subscribe(
                                Consumer { mainLinkedCardOpt ->
                                    val mainLinkedCard = mainLinkedCardOpt.toNullable()

                                    // A null card here means there is no linked card to use, so
                                    // the user is sent to add one.
                                    openBuyStep(params, mainLinkedCard)
                                },
                                Consumer { error ->
                                    Timber.e(error)
                                    // This cast needs the concrete PaymentsInteractor, and it
                                    // throws if the interactor is any other implementation.
                                    isPaymentAllowed = false
                                    (paymentsInteractor as PaymentsInteractor).ticketIdResultSubject.onNext(Result.failure(error))
                                    viewState.close()
                                }
                        )
                // The subscription is disposed together with the presenter, so no step is added
                // after destruction.
                disposable.unsubscribeOnDestroy()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val isBuy = params is BuyWithBankCardParams
        // Every destroyed purchase screen reports this failure, unless the error path above has
        // already reported one.
        if (isBuy && isPaymentAllowed) {
            (paymentsInteractor as PaymentsInteractor).ticketIdResultSubject.onNext(Result.failure(PaymentException(-16, "")))
        }
    }

    /**
     * A known card leads to confirming the purchase with it. Otherwise the add card step runs
     * first and keeps the saveCard choice.
     */
    private fun openBuyStep(params: BuyWithBankCardParams, cardForPurchase: BankCard?) {
        if (cardForPurchase != null) {
            val stepParams = BuyWithLinkedCardInputParams(params.purchase, cardForPurchase, params.paymentMethod)
            BuyConfirmationFragment.newInstance(stepParams).let { addGuidedStep(it) }
        } else {
            val stepParams = AddCardBeforeBuyParams(params.purchase, params.saveCard)
            AddCardBeforeBuyFragment.newInstance(stepParams).let { addGuidedStep(it) }
        }
    }

    private fun addGuidedStep(fragment: GuidedStepSupportFragment) {
        // Each step is placed into the guided_step_container through the view state's navigate
        // call.
        viewState.navigate { addGuidedFragment(fragment, R.id.guided_step_container) }
    }

    internal object SaveCardResponseConsumer : Consumer<TicketResponse> {
        /**
         * The response is accepted and nothing is done with it.
         */
        override fun accept(response: TicketResponse) {

        }
    }

    internal class SaveCardErrorConsumer(private val presenter: BankCardPresenter): Consumer<Throwable>{
        override fun accept(e: Throwable) {
            // A null message from the resolver becomes an empty string, so showError always gets a
            // value.
            val message = presenter.errorMessageResolver.getErrorMessage(e).orEmpty()
            presenter.viewState.showError(message)
        }
    }

    internal class SaveCardAction(private val presenter: BankCardPresenter) : Action {
        override fun run() {
            // Completing the save closes the screen.
            presenter.viewState.close()
        }
    }


}
