/*
 * Declares payment operations as RxJava Singles, each delivering one value or one error to its
 * subscriber. Three Unit-returning methods publish outcomes instead of fetching anything. Callers
 * pick the threads themselves; BindBankCardService, for example, runs bindBankCard through
 * ioToMain.
 */
package ru.rt.video.app.payment.api.interactors

import io.reactivex.Single
import ru.rt.video.app.networkdata.data.BuyContentResponse
import ru.rt.video.app.networkdata.data.CancelSubscriptionResponse
import ru.rt.video.app.networkdata.data.PaymentMethodsResponse
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.TicketResponse
import ru.rt.video.app.payment.api.data.AccountSummary
import ru.rt.video.app.payment.api.data.BindBankCardStatus
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.payment.api.data.InputCardData
import ru.rt.video.app.payment.api.data.BankCard

/**
 * Payments: the account, refills, purchases by account or bank card, subscriptions and the bank
 * cards bound to the account.
 */
interface IPaymentsInteractor {
    fun getAccountSummary(): Single<AccountSummary>
    fun refillAccountWithNewCard(amount: Int, serviceId: Int?, verify: Boolean, parentalControlPin: Int?, cardData: InputCardData): Single<TicketResponse>
    fun buy2(purchaseOption: PurchaseOption, skipPinCheck: Boolean?): Single<BuyContentResponse>
    /**
     * params is a BuyWithCardParams, such as BuyWithLinkedCardParams (a BankCard plus a
     * PaymentMethod) or BuyWithNewCardParams (InputCardData plus saveCard). The resulting Single
     * emits a String.
     */
    fun buyWithCard(purchaseOption: PurchaseOption, params: BuyWithCardParams): Single<String>
    fun bindBankCard(cardData: InputCardData): Single<TicketResponse>
    fun cancelSubscription(purchaseOption: PurchaseOption, skipPinCheck: Boolean?): Single<CancelSubscriptionResponse>
    /**
     * Takes a Kotlin Result, so one call reports either a String success or a failure exception.
     */
    fun emitResult(result: Result<String>)
    fun postBindCardStatus(bindBankCardStatus: BindBankCardStatus)
    fun postAccountRefillStatus(status: Boolean)
    fun getBankCards(): Single<GetBankCardsResponse>
    fun getPaymentMethods(transactionId: String? = null): Single<PaymentMethodsResponse>
    fun deleteBankCard(card: BankCard): Single<Boolean>
}
