/*
 * Drives a purchase-history screen: it pages through past purchases and builds an ordered list of
 * payment actions (store, account, refill, bank cards, add card) for a PurchaseHistoryView.
 * History loads in pages of PURCHASES_LIMIT, and canLoadMore blocks requests that would overlap or
 * run past the last page. Purchase and refill events clear and reload the history. Deleted-card
 * and confirmed card-binding events reload the payment data, the latter after a five-second delay.
 * Payment methods, bank cards and an optional account summary are fetched together, cached, and
 * turned into a RefillFlowPresenter and the action list, while attachView and detachView keep that
 * presenter's view in step.
 */
package com.tordaria.zabava.ui.purchase.history.presenter

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.interactors.payments.PurchaseHistoryInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.purchase.history.view.PurchaseHistoryView
import com.tordaria.zabava.ui.purchase.refill.presenter.RefillFlowPresenter
import com.tordaria.zabava.utils.ResourceResolver
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.rt.video.app.utils.toRubles
import ru.devcm.livetv.R
import ru.rt.video.app.billing.BillingEventsManager
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.networkdata.data.PaymentMethodsResponse
import ru.rt.video.app.networkdata.data.PaymentName
import ru.rt.video.app.payment.api.data.AccountSummary
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.BindBankCardState
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.payment.api.interactors.PaymentsInteractor
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber
import java.util.concurrent.TimeUnit
import ru.rt.video.app.utils.rx.ioToMain
import ru.rt.video.app.utils.toOptional

@InjectViewState
class PurchaseHistoryPresenter(
        private val purchaseHistoryInteractor: PurchaseHistoryInteractor,
        private val billingEventsManager: IBillingEventsManager,
        private val paymentsInteractor: IPaymentsInteractor,
        private val rxSchedulersAbs: RxSchedulersAbs,
        private val resourceResolver: IResourceResolver,
        private val profilePrefs: IProfilePrefs
) : BaseMvpPresenter<PurchaseHistoryView>() {

    /**
     * Set to false on subscribe, so a second call while a page is in flight returns early. After
     * success it stays true only if the page held exactly PURCHASES_LIMIT items: 30 keeps paging
     * and 29 ends it. An error sets it back to true so a later call can retry.
     */
    private var canLoadMore: Boolean = true

    private var paymentMethods: PaymentMethodsResponse? = null
    private var bankCards: GetBankCardsResponse? = null
    /**
     * Stays null until the first successful payment-method load and is replaced on each later one,
     * so the attach and detach calls do nothing to it before then.
     */
    var refillFlowPresenter: RefillFlowPresenter? = null

    fun loadPurchaseHistory(skip: Int = 0, limit: Int = PURCHASES_LIMIT) {
        if (!canLoadMore) return
        purchaseHistoryInteractor.remoteApi.getPurchaseHistory(skip, limit).ioToMain(rxSchedulersAbs)
                .doOnSubscribe { canLoadMore = false }
                .withProgress()
                .subscribe({ response ->
                    canLoadMore = response.items.size == PURCHASES_LIMIT
                    viewState.showPurchaseHistory(response.items)
                }, {
                    canLoadMore = true
                    viewState.showNoData()
                    Timber.e(it)
                })
                .unsubscribeOnDestroy()
    }

    // Bank cards are requested only when there is a payment method other than the external one
    fun loadBankCards(response: PaymentMethodsResponse): Single<GetBankCardsResponse> {
        // An empty items list also takes the else branch, so no card request is made and an empty
        // response with a count of 0 is returned.
        return if (response.items.any { it.name != PaymentName.EXTERNAL }) {
            (paymentsInteractor as PaymentsInteractor).getBankCards()
        } else {
            Single.just(GetBankCardsResponse(listOf(), 0))
        }
    }

    override fun attachView(view: PurchaseHistoryView) {
        super.attachView(view)
        // A view attached before the first payment load has no refill presenter to receive it; the
        // presenter built later is given viewState instead.
        refillFlowPresenter?.view = view
    }

    override fun onFirstViewAttach() {
        // Both loads start independently, so history paging does not wait for the payment data.
        loadPaymentMethods()
        loadPurchaseHistory()

        (billingEventsManager as BillingEventsManager).contentWasPurchased
                .subscribe {
                    // Resetting the flag first is needed because a short last page leaves it
                    // false, and loadPurchaseHistory would then return without reloading.
                    canLoadMore = true
                    viewState.clearPurchaseHistory()
                    loadPurchaseHistory()
                }
                .unsubscribeOnDestroy()

        (paymentsInteractor as PaymentsInteractor).deletedCardSubject
                .hide()
                .subscribe { (_, success) -> if (success) loadPaymentMethods() }
                .unsubscribeOnDestroy()

        (paymentsInteractor as PaymentsInteractor).bindCardStatusSubject
                .hide()
                .filter { it.state == BindBankCardState.CONFIRMED }
                .delay(5L, TimeUnit.SECONDS)
                .subscribe { loadPaymentMethods() }
                .unsubscribeOnDestroy()

        (paymentsInteractor as PaymentsInteractor).accountRefillStatusSubject
                .hide()
                .subscribe {
                    // Same reset, clear and reload as for a purchase, so the list shows the page
                    // from offset 0 again.
                    canLoadMore = true
                    viewState.clearPurchaseHistory()
                    loadPurchaseHistory()
                }
                .unsubscribeOnDestroy()

        // The registration result is disposed with the other subscriptions, so the listener does
        // not outlive the presenter.
        ErrorViewEventsDispatcher.setRetryConnectionClickedListener {
            viewState.retryConnectionClicked()
        }.unsubscribeOnDestroy()
    }

    override fun detachView(view: PurchaseHistoryView) {
        super.detachView(view)
        refillFlowPresenter?.view = null
    }

    private fun loadPaymentMethods() {
        // A failed account-summary request becomes None, so the zip still emits. A failure in
        // payment methods or cards fails the whole load and shows the connection error.
        val accountObs = if (profilePrefs.isPersonalAccount()) {
            (paymentsInteractor as PaymentsInteractor).getAccountSummary()
                    .map { it.toOptional() }
                    .onErrorReturn { None }
        } else {
            Single.just<Optional<AccountSummary>>(None)
        }
        (Single.zip(paymentsInteractor.getPaymentMethods().flatMap { paymentMethodsResponse: PaymentMethodsResponse -> loadBankCards(paymentMethodsResponse).map { paymentMethodsResponse to it } }, accountObs,
                BiFunction<Pair<PaymentMethodsResponse, GetBankCardsResponse>, Optional<AccountSummary>, Triple<PaymentMethodsResponse, GetBankCardsResponse, Optional<AccountSummary>>> { paymentMethodsWithCardsPair, accountSummary ->
                    Triple(paymentMethodsWithCardsPair.first, paymentMethodsWithCardsPair.second, accountSummary)
                })).ioToMain(rxSchedulersAbs)
                .subscribe(
                        { (paymentMethods, cardsResponse, accountSummary) ->
                            this.paymentMethods = paymentMethods
                            bankCards = cardsResponse
                            // A new presenter is built on every successful load, so it always
                            // holds the latest methods and cards.
                            refillFlowPresenter = RefillFlowPresenter(paymentMethods, cardsResponse, 0).also {
                                it.view = viewState
                            }
                            showItems(paymentMethods, cardsResponse, accountSummary)
                        },
                        {
                            Timber.e(it)
                            viewState.showError(R.string.no_internet_connection)
                        })
                .unsubscribeOnDestroy()
    }

    fun showItems(response: PaymentMethodsResponse, cardsResponse: GetBankCardsResponse, accountSummary: Optional<AccountSummary>) {
        // If no item matches currentPaymentMethodId this is null, and no payment entry or card is
        // marked selected.
        val currentPaymentMethod = response.items.firstOrNull { it.id == response.currentPaymentMethodId }

        val items = mutableListOf<Action>()

        val paymentItems = mutableListOf<Action>()
        // Only these three kinds become account or store entries; cards are listed separately from
        // cardsResponse.
        response.items
                .filter { it.name in listOf(PaymentName.EXTERNAL, PaymentName.PREPAID, PaymentName.ACCOUNT_CREDIT) }
                .forEach {
                    val isCurrentPaymentMethod = it == currentPaymentMethod
                    val id = if (it.name == PaymentName.EXTERNAL) PURCHASE_HISTORY_STORE_ID else PURCHASE_HISTORY_ACCOUNT_ID
                    // When a summary with ossBalance is present, the formatted balance replaces
                    // the description of every entry here, EXTERNAL included; otherwise the
                    // method's own description is used.
                    val description = accountSummary.toNullable()?.ossBalance?.let { balance ->
                        (resourceResolver as ResourceResolver).getFormattedString(R.string.account_balance_float, balance.toRubles())
                    } ?: it.description
                    val action = Action(id, description = description, selected = isCurrentPaymentMethod)
                    // The current method goes to index 0 and its refill entry to index 1. For
                    // [EXTERNAL, PREPAID(current)] with refill available, the list goes [EXT],
                    // then [PRE, EXT], then [PRE, REFILL, EXT].
                    if (isCurrentPaymentMethod) {
                        paymentItems.add(0, action)
                    } else {
                        paymentItems.add(action)
                    }
                    if (response.isAccountRefillAvailable && (it.name == PaymentName.PREPAID || it.name == PaymentName.ACCOUNT_CREDIT)) {
                        val refillItem = Action(PURCHASE_HISTORY_REFILL_ACCOUNT_ID)
                        if (isCurrentPaymentMethod) {
                            paymentItems.add(1, refillItem)
                        } else {
                            paymentItems.add(refillItem)
                        }
                    }
                }
        items.addAll(paymentItems)

        val bankCards = mutableListOf<BankCardAction>()
        cardsResponse.safeItems.forEach {
            // A card counts as current only when the current method is ANY_CARD and the card is
            // default. Each such card is inserted at the front, so with several the last one ends
            // up first.
            val isCurrentPaymentMethod = currentPaymentMethod?.name == PaymentName.ANY_CARD && it.isDefault
            BankCardAction(
                    id = PURCHASE_HISTORY_BANK_CARD_ID,
                    title = it.type,
                    description = it.cardNumber.takeLast(PAN_ENDING_NUMBERS_COUNT),
                    selected = isCurrentPaymentMethod,
                    bankCard = it
            ).apply {
                if (isCurrentPaymentMethod) {
                    bankCards.add(0, this)
                } else {
                    bankCards.add(this)
                }
            }
        }
        items.addAll(bankCards)

        // The add-card entry always comes last, after the payment entries and then the cards.
        if (response.isCardLinkAvailable) items.add(Action(PURCHASE_HISTORY_ADD_CARD_ID, (resourceResolver as ResourceResolver).getString(R.string.purchase_history_add_card_title), selected = false))

        viewState.updateActions(items)
    }

    private companion object {
        /**
         * The ids tell action kinds apart. Every card shares one id, so a BankCardAction's
         * bankCard is what separates cards.
         */
        private const val PURCHASES_LIMIT = 30
        private const val PURCHASE_HISTORY_STORE_ID = 10L
        private const val PURCHASE_HISTORY_ACCOUNT_ID = 11L
        private const val PURCHASE_HISTORY_BANK_CARD_ID = 12L
        private const val PURCHASE_HISTORY_ADD_CARD_ID = 13L
        private const val PURCHASE_HISTORY_REFILL_ACCOUNT_ID = 14L
        private const val PAN_ENDING_NUMBERS_COUNT = 4
    }

    /**
     * Open so that BankCardAction can carry a card alongside the shared id, title, description and
     * selected flag.
     */
    open class Action(
            val id: Long,
            val title: String? = null,
            val description: String? = null,
            val selected: Boolean = false
    )

    /**
     * Passes its first four values straight to Action and adds the card it was built from.
     */
    class BankCardAction(
            id: Long,
            title: String?,
            description: String?,
            selected: Boolean,
            val bankCard: BankCard
    ) : Action(id, title, description, selected)
}
