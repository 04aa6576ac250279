/*
 * Runs the app's payment flows: buying content or services, refilling the account, binding and
 * deleting bank cards, and cancelling subscriptions. Each flow chains RxJava Singles across the
 * payments server (paymentsApi) and a remote bank API (bankApi). Card-paid flows follow one path:
 * the payments server returns an order and a ticket, the bank API gets the card details for that
 * order, and the ticket is confirmed on the payments server only after the bank accepts.
 * Notifications attached to responses go to responseNotificationManager, and progress is pushed
 * through PublishSubjects, which replay nothing to late subscribers. Server failures become
 * PaymentException, RefillAccountException or card exceptions with user-facing messages taken from
 * resources.
 */
package ru.rt.video.app.payment.api.interactors

import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import java.util.Calendar
import java.util.Date
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.BuyContentRequest
import ru.rt.video.app.networkdata.data.BuyContentResponse
import ru.rt.video.app.networkdata.data.CancelSubscriptionBody
import ru.rt.video.app.networkdata.data.CancelSubscriptionResponse
import ru.rt.video.app.networkdata.data.ConfirmTicketEmptyBody
import ru.rt.video.app.networkdata.data.PaymentMethodsResponse
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.TicketResponse
import ru.rt.video.app.networkdata.data.TicketStatus
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.app.networkdata.data.push.DisplayData
import ru.rt.video.app.networkdata.data.push.EventType
import ru.rt.video.app.networkdata.data.push.PushDisplayType
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.payment.R
import ru.rt.video.app.payment.api.api.IPaymentsApi
import ru.rt.video.app.payment.api.api.IRemoteBankApi
import ru.rt.video.app.payment.api.data.AccountRefillBody
import ru.rt.video.app.payment.api.data.AccountRefillResponse
import ru.rt.video.app.payment.api.data.AccountSummary
import ru.rt.video.app.payment.api.data.AuthPayData
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.BankCardValidationRequest
import ru.rt.video.app.payment.api.data.BindBankCardState
import ru.rt.video.app.payment.api.data.BindBankCardStatus
import ru.rt.video.app.payment.api.data.CreatePaymentRequest
import ru.rt.video.app.payment.api.data.CreatePaymentResponse
import ru.rt.video.app.payment.api.data.DeleteBankCardResponse
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.payment.api.data.InputCardData
import ru.rt.video.app.payment.api.data.VerifyBankCardData
import ru.rt.video.app.payment.api.exception.CardValidationException
import ru.rt.video.app.payment.api.exception.ConfirmCardTicketException
import ru.rt.video.app.payment.api.exception.PaymentException
import ru.rt.video.app.payment.api.exception.RefillAccountException
import ru.rt.video.app.payment.api.utils.formatPaymentDate
import ru.rt.video.app.push.api.IResponseNotificationManager
import ru.rt.video.app.utils.AppInfoHelper
import ru.rt.video.app.utils.IEventsBroadcastManager
import ru.rt.video.app.utils.IEventsReceiver
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.timesync.SyncedTime
import timber.log.Timber

/**
 * The nested Function and Consumer classes below can read this class's private members
 * (responseNotificationManager, resourceResolver, buildDeleteBankCardResponse) because Kotlin lets
 * nested classes reach the private members of their outer class.
 */
class PaymentsInteractor(
        private val resourceResolver: IResourceResolver,
        val paymentsApi: IPaymentsApi,
        private val bankApi: IRemoteBankApi,
        private val responseNotificationManager: IResponseNotificationManager,
        private val appInfoHelper: AppInfoHelper,
        eventsBroadcastManager: IEventsBroadcastManager
) : IPaymentsInteractor {

    /**
     * Carries card-binding progress (INITIALIZED, STARTED, VERIFIED, CONFIRMED, FAILED). It is fed
     * by bindBankCard, confirmBankCard, the broadcast receiver in init and postBindCardStatus.
     */
    val bindCardStatusSubject: PublishSubject<BindBankCardStatus> = PublishSubject.create()
    /**
     * Emits the card paired with the response's success flag, but only after a successful
     * deletion, so the Boolean it carries from this class is always true.
     */
    val deletedCardSubject: PublishSubject<Pair<BankCard, Boolean>> = PublishSubject.create()
    /**
     * This class's own flows post only true here: after a new-card refill whose ticket was not
     * ERROR or REJECTED, or after a successful linked-card refill.
     */
    val accountRefillStatusSubject: PublishSubject<Boolean> = PublishSubject.create()

    val verificationStatusSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val accountIncreasedSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Gets the ticket id of each completed card purchase from buyWithCard. Through emitResult,
     * callers can also push their own results, including failures.
     */
    val ticketIdResultSubject: PublishSubject<Result<String>> = PublishSubject.create()

    /**
     * Listens for "BANK_CARD_CONFIRMED" broadcasts. A String under BANK_CARD_CONFIRMED_EXTRA
     * becomes the status message; without one, the binding-success text is formatted with an empty
     * string where the card's last digits would go.
     */
    init {
        eventsBroadcastManager.registerReceiver(
                IEventsReceiver { data ->
                    val message = data.get("BANK_CARD_CONFIRMED_EXTRA") as? String
                            ?: resourceResolver.getFormattedString(R.string.bank_card_binding_successful, "")
                    // A broadcast carries no card, so the CONFIRMED status is posted with cardData
                    // null.
                    postBindCardStatus(
                            BindBankCardStatus(
                                    state = BindBankCardState.CONFIRMED,
                                    message = message,
                                    cardData = null
                            )
                    )
                },
                "BANK_CARD_CONFIRMED"
        )
    }

    override fun getAccountSummary(): Single<AccountSummary> = paymentsApi.getAccountSummary()

    /**
     * Runs three steps in order: ask the payments server for a refill order, charge the card for
     * that order through the bank API, then confirm the ticket. A failure at any step ends the
     * Single with RefillAccountException, and the ticket is then never confirmed.
     */
    override fun refillAccountWithNewCard(amount: Int, serviceId: Int?, verify: Boolean, parentalControlPin: Int?, cardData: InputCardData): Single<TicketResponse> {
        val body = AccountRefillBody(amount, serviceId, verify, parentalControlPin)

        return paymentsApi.refillAccount(body)
                .doOnSuccess { response ->
                    response.notification?.let { responseNotificationManager.onResponseReceived(it) }
                }
                .flatMap { refillAccountResponse ->
                    if (refillAccountResponse.success) {
                        // The refill response is paired with the bank's answer because the next
                        // step needs its ticketId.
                        createPayment(body.amount, cardData, refillAccountResponse.orderId).map { createPaymentResponse ->
                            Pair(createPaymentResponse, refillAccountResponse)
                        }
                    } else {
                        // The server's display message is preferred. The generic refill error is
                        // used only when the notification or its display part is absent.
                        val errorMessage = refillAccountResponse.notification?.display?.message
                                ?: resourceResolver.getString(R.string.error_during_account_refilling)
                        Single.error(RefillAccountException(errorMessage))
                    }
                }
                .flatMap { (createPaymentResponse, refillAccountResponse) ->
                    if (createPaymentResponse.reqStatus == 0 && arrayOf(1, 3).contains(createPaymentResponse.payStatus)) {
                        // The ticket is confirmed only when the bank answered reqStatus 0 and
                        // payStatus 1 or 3. A ticket in ERROR or REJECTED status still completes
                        // this Single successfully; it only skips posting true on
                        // accountRefillStatusSubject.
                        paymentsApi.confirmTicket(refillAccountResponse.ticketId, ConfirmTicketEmptyBody()).doOnSuccess { ticketResponse ->
                            ticketResponse.notification?.let { responseNotificationManager.onResponseReceived(it) }
                            if (!arrayOf(TicketStatus.ERROR, TicketStatus.REJECTED).contains(ticketResponse.status)) {
                                postAccountRefillStatus(true)
                            }
                        }
                    } else {
                        // The bank refused or did not settle the charge, so the ticket stays
                        // unconfirmed.
                        val errorMessage = getErrorMessage(createPaymentResponse)
                        Single.error(RefillAccountException(errorMessage))
                    }
                }
    }

    /**
     * Builds the bank charge from the card input. The expiry comes from cardData.cardDate through
     * a Calendar: Calendar.MONTH counts from zero, so a date in the third month reads 2 and is
     * sent as 3.
     */
    private fun createPayment(amount: Int, cardData: InputCardData, orderId: String): Single<CreatePaymentResponse> {
        val calendar = Calendar.getInstance()
        calendar.time = cardData.cardDate
        // One formatted timestamp from SyncedTime is used for both payTime and reqTime.
        val dateTimeFormatted = formatPaymentDate(Date(SyncedTime.currentTime()))
        val month = calendar.get(Calendar.MONTH) + 1
        val year = calendar.get(Calendar.YEAR)
        // placeholder cardholder name
        val holderName = "IVAN IVANOV"
        val cardNumber = cardData.cardNumber
        val cardCvv = cardData.cardCvv
        return bankApi.createPayment(
                request = CreatePaymentRequest(
                        orderId = orderId,
                        cardCvc = cardCvv,
                        cardExpMonth = month,
                        cardExpYear = year,
                        cardHolder = holderName,
                        cardNumber = cardNumber,
                        payAmount = amount,
                        payTime = dateTimeFormatted,
                        reqTime = dateTimeFormatted
                )
        )
    }

    /**
     * Shared purchase request. Unless appInfoHelper.isAppValid() passes, nothing is sent. A
     * service purchase sends serviceId and passes skipPinCheck as isConfirmed. A content purchase
     * sends contentId and purchaseOptionId instead, with no isConfirmed value.
     */
    private fun buy(
            purchaseOption: PurchaseOption,
            skipPinCheck: Boolean? = null,
            bankCardId: Int? = null,
            paymentMethodId: Int? = null,
            saveNewCard: Boolean? = null
    ): Single<BuyContentResponse> {
        return if (appInfoHelper.isAppValid()) {
            val buyRequest = if (purchaseOption.isServicePurchase) {
                paymentsApi.buy(
                        BuyContentRequest(
                                bankCardId = bankCardId,
                                isConfirmed = skipPinCheck,
                                isShouldLinkCard = saveNewCard,
                                paymentMethodId = paymentMethodId,
                                serviceId = purchaseOption.serviceId
                        )
                )
            } else {
                paymentsApi.buy(
                        BuyContentRequest(
                                bankCardId = bankCardId,
                                contentId = purchaseOption.contentId,
                                isShouldLinkCard = saveNewCard,
                                paymentMethodId = paymentMethodId,
                                purchaseOptionId = purchaseOption.id
                        )
                )
            }
            // The success flag is not checked here; card flows check it in handleBuyResponse.
            // Notifications are forwarded only when skipPinCheck is true.
            buyRequest
                    .doOnSuccess { response ->
                        if (skipPinCheck == true) {
                            response.notification?.let { responseNotificationManager.onResponseReceived(it) }
                        }
                    }
                    .onErrorResumeNext { throwable ->
                        Single.error(mapThrowable(throwable))
                    }
        } else {
            // Fails at once with PaymentException code -5, without any network call.
            Single.error(PaymentException(-5, resourceResolver.getString(R.string.purchase_app_is_cracked)))
        }
    }

    /**
     * Buys with no card or payment method, passing only skipPinCheck.
     */
    override fun buy2(purchaseOption: PurchaseOption, skipPinCheck: Boolean?): Single<BuyContentResponse> =
            buy(purchaseOption, skipPinCheck = skipPinCheck)

    /**
     * The when has no else branch, so the two parameter types it matches cover every
     * BuyWithCardParams.
     */
    override fun buyWithCard(purchaseOption: PurchaseOption, params: BuyWithCardParams): Single<String> {
        return when (params) {
            is BuyWithLinkedCardParams -> {
                val paymentMethod = params.paymentMethod
                val bankCard = params.bankCard

                // For a linked card, the server charges the card itself. Once handleBuyResponse
                // accepts the response, the ticket id is published on ticketIdResultSubject and
                // returned.
                buy(
                    purchaseOption = purchaseOption,
                    bankCardId = bankCard.id,
                    paymentMethodId = paymentMethod.id
                )
                    .flatMap(::handleBuyResponse)
                    .map { it.ticketId!! }
                    .doOnSuccess { ticketId -> ticketIdResultSubject.onNext(Result.success(ticketId)) }
            }
            is BuyWithNewCardParams -> {
                val cardData: InputCardData? = params.inputCardData
                val verify = params.saveCard

                // Without card input, the Single fails with the general payment error and no
                // request is sent.
                if (cardData != null) {
                    if (verify) {
                        // With saveCard set, the server is asked to link the new card, and only
                        // the returned ticket id comes back. No bank charge, ticket confirmation
                        // or ticketIdResultSubject event happens on this path.
                        buy(purchaseOption, saveNewCard = true)
                            .map { it.ticketId!! }
                    } else {
                        // Without saving the card, the flow matches refillAccountWithNewCard: buy,
                        // charge purchaseOption.amount against the returned orderId, then confirm
                        // the ticket.
                        buy(purchaseOption)
                            .flatMap(::handleBuyResponse)
                            .flatMap { buyContentResponse ->
                                createPayment(purchaseOption.amount, cardData, buyContentResponse.orderId!!)
                                    .map { createPaymentResponse -> Pair(createPaymentResponse, buyContentResponse) }
                            }
                            .flatMap { (createPaymentResponse, buyContentResponse) ->
                                if (createPaymentResponse.reqStatus == 0 && arrayOf(1, 3).contains(createPaymentResponse.payStatus)) {
                                    val ticketId = buyContentResponse.ticketId!!
                                    // The confirmed ticket's id, not the one from the buy
                                    // response, is both emitted through emitResult and returned.
                                    paymentsApi.confirmTicket(ticketId, ConfirmTicketEmptyBody())
                                        .doOnSuccess { ticketResponse ->
                                            ticketResponse.notification?.let {
                                                responseNotificationManager.onResponseReceived(it)
                                            }
                                            emitResult(Result.success(ticketResponse.ticketId))
                                        }
                                        .map { ticketResponse -> ticketResponse.ticketId }

                                } else {
                                    // A refused bank charge becomes PaymentException code -4, with
                                    // the message chosen by getErrorMessage.
                                    val errorMessage = getErrorMessage(createPaymentResponse)
                                    Single.error(getGeneralPaymentException(errorMessage))
                                }
                            }
                    }
                } else {
                    Single.error(getGeneralPaymentException(null))
                }
            }
        }
    }

    /**
     * Lets a successful buy response through unchanged. Otherwise it fails with code -4, taking
     * the first non-null of: the display message, the notification body, or the generic "call
     * unsuccessful" text.
     */
    private fun handleBuyResponse(buyResponse: BuyContentResponse): Single<BuyContentResponse> =
        if (buyResponse.success) {
            Single.just(buyResponse)
        } else {
            val message = buyResponse.notification?.display?.message
                ?: buyResponse.notification?.notification?.body
            ?: resourceResolver.getString(R.string.payment_buy_method_call_unsuccessful)
            Single.error(PaymentException(-4, message))
        }

    /**
     * INITIALIZED is posted when this method is called, not when the returned Single is
     * subscribed. Later statuses arrive only once it runs.
     */
    override fun bindBankCard(cardData: InputCardData): Single<TicketResponse> {
        postBindCardStatus(BindBankCardStatus(cardData, BindBankCardState.INITIALIZED, ""))

        return paymentsApi.startBankCardBinding()
                .doOnSuccess { response ->
                    val message = response.notification?.let { notification ->
                        responseNotificationManager.onResponseReceived(notification)
                        notification.display?.message
                    }
                    // The STARTED status uses the server's display message if one came with the
                    // response, otherwise the default "start binding" text.
                    val text = message ?: resourceResolver.getString(R.string.start_bank_card_binding)
                    postBindCardStatus(BindBankCardStatus(cardData, BindBankCardState.STARTED, text))
                }
                .flatMap { response ->
                    val verificationRequest = createBankCardValidationRequest(
                            authPayData = AuthPayData(response.orderId, response.payAmount),
                            cardData = cardData,
                            reqId = response.reqId
                    )
                    val verifyBankCardData = VerifyBankCardData(
                            ticketId = response.ticketId,
                            bankCardValidationRequest = verificationRequest,
                            cardData = cardData
                    )
                    confirmBankCard(verifyBankCardData)
                }
                .doOnError { throwable ->
                    Timber.d(throwable)
                    // Any error in the chain, including CardValidationException and
                    // ConfirmCardTicketException from confirmBankCard, is posted as FAILED
                    // carrying that exception's message. The error then still reaches the
                    // subscriber.
                    val message = throwable.message ?: resourceResolver.getString(R.string.bind_card_unknown_error)
                    bindCardStatusSubject.onNext(BindBankCardStatus(cardData, BindBankCardState.FAILED, message))
                }
    }

    /**
     * The destructuring is positional, so it depends on VerifyBankCardData declaring ticketId, the
     * validation request and cardData in that order.
     */
    private fun confirmBankCard(data: VerifyBankCardData): Single<TicketResponse> {
        val (ticketId, bankCardVerifyRequest, cardData) = data

        // Every message in this flow names the card by its last four digits; a number ending 4321
        // gives "4321".
        val cardLastNumbers = cardData.cardNumber.takeLast(4)

        // The bank accepts the card only when registerStatus is 1 and reqStatus is 0. Only then is
        // VERIFIED posted and the ticket confirmed.
        return bankApi.validateBankCard(bankCardVerifyRequest)
            .flatMap { response ->
                if (response.registerStatus == 1 && response.reqStatus == 0) {
                    val message = resourceResolver.getFormattedString(R.string.bank_card_validated, cardLastNumbers)
                    bindCardStatusSubject.onNext(BindBankCardStatus(cardData, BindBankCardState.VERIFIED, message))

                    paymentsApi.confirmTicket(ticketId, ConfirmTicketEmptyBody())
                        .doOnSuccess { ticketResponse ->
                            val successMessage = resourceResolver
                                .getFormattedString(R.string.bank_card_binding_successful, cardLastNumbers)

                            ticketResponse.notification?.let { notification ->
                                responseNotificationManager.onResponseReceived(notification)
                            }
                            // CONFIRMED is posted after the ticket confirmation succeeds and its
                            // notification has been forwarded.
                            postBindCardStatus(BindBankCardStatus(cardData, BindBankCardState.CONFIRMED, successMessage))
                        }
                        .onErrorResumeNext {
                            // Any failure of the ticket confirmation is replaced by
                            // ConfirmCardTicketException with the binding-error text, and the
                            // original cause is dropped.
                            val errorMessage = resourceResolver
                                .getFormattedString(R.string.bank_card_binding_error, cardLastNumbers)
                            Single.error(ConfirmCardTicketException(errorMessage))
                        }
                } else {
                    // The bank's own reqUserMsg wins over the default validation-error text.
                    val errorMessage = response.reqUserMsg ?: resourceResolver
                            .getFormattedString(R.string.bank_card_validation_error, cardLastNumbers)

                    Single.error(CardValidationException(errorMessage))
                }
            }
    }

    /**
     * The bank's reqUserMsg is used whenever present. Otherwise reqStatus picks a resource; for
     * example, reqStatus 101 without reqUserMsg gives the insufficient_money string. Unlisted
     * codes fall back to the refill error text, in purchase flows as well.
     */
    private fun getErrorMessage(createPaymentResponse: CreatePaymentResponse): String {
        return createPaymentResponse.reqUserMsg ?: resourceResolver.getString(
                when (createPaymentResponse.reqStatus) {
                    1 -> R.string.pay_not_found
                    100 -> R.string.bad_card_num
                    -23 -> R.string.abandon_denied
                    -15 -> R.string.req_denied
                    101 -> R.string.insufficient_money
                    102 -> R.string.bad_card_expire
                    103 -> R.string.bad_cardholder
                    104 -> R.string.exceeded
                    105 -> R.string.unauthorized
                    106 -> R.string.antifraud
                    107 -> R.string.three_ds_required
                    108 -> R.string.eq_discard
                    109 -> R.string.em_discard
                    110 -> R.string.connect_failed
                    else -> R.string.error_during_account_refilling
                }
        )
    }

    /**
     * Builds the validation request with the same month and year derivation as createPayment. Both
     * authPayData and reqId must be non-null.
     */
    private fun createBankCardValidationRequest(
        authPayData: AuthPayData?,
        cardData: InputCardData,
        reqId: String?
    ): BankCardValidationRequest {
        val calendar = Calendar.getInstance()
        calendar.time = cardData.cardDate

        return BankCardValidationRequest(
            authPay = authPayData!!,
            cardCvc = cardData.cardCvv,
            cardExpMonth = calendar.get(Calendar.MONTH) + 1,
            cardExpYear = calendar.get(Calendar.YEAR),
            // placeholder cardholder name
            cardHolder = "IVAN IVANOV",
            cardNumber = cardData.cardNumber,
            reqId = reqId!!
        )
    }

    /**
     * Needs both a valid app and a serviceId. An option without a serviceId gets the same code -5
     * error as a failed app check, and no request is sent.
     */
    override fun cancelSubscription(purchaseOption: PurchaseOption, skipPinCheck: Boolean?): Single<CancelSubscriptionResponse> {
        val serviceId = purchaseOption.serviceId

        return if (appInfoHelper.isAppValid() && serviceId != null) {
            paymentsApi
                    .unsubscribe(CancelSubscriptionBody(serviceId, skipPinCheck))
                    .doOnSuccess { response ->
                        if (skipPinCheck == true) {
                            // As in buy, server notifications are forwarded only when skipPinCheck
                            // is true.
                            response.notification?.let { responseNotificationManager.onResponseReceived(it) }
                        }
                    }
                    .onErrorResumeNext { throwable ->
                        val error = mapThrowable(throwable)
                        Single.error(error)
                    }
        } else {
            val error = PaymentException(-5, resourceResolver.getString(R.string.purchase_app_is_cracked))
            Single.error(error)
        }
    }

    /**
     * The last step of deleteBankCard: reduces the response to its success flag.
     */
    class DeleteBankCardSuccessFunction : Function<DeleteBankCardResponse, Boolean> {

        override fun apply(response: DeleteBankCardResponse): Boolean {
            return response.success
        }
    }

    /**
     * Turns any deletion error into a synthetic failed response. deleteBankCard then emits false
     * instead of an error, and the "not deleted" panel is still shown.
     */
    class DeleteBankCardFallback(
            private val interactor: PaymentsInteractor,
            private val card: BankCard
    ) : Function<Throwable, DeleteBankCardResponse> {

        override fun apply(throwable: Throwable): DeleteBankCardResponse {
            return interactor.buildDeleteBankCardResponse(card)
        }
    }

    /**
     * Builds the failure response: a panel notification naming the card's last four digits, with a
     * "go" button pointing to the payment history screen, and success set to false.
     */
    private fun buildDeleteBankCardResponse(card: BankCard): DeleteBankCardResponse {
        val message = PushMessage(
                "bank_card_not_deleted",
                EventType.DISPLAY,
                DisplayData(
                        PushDisplayType.PANEL,
                        resourceResolver.getFormattedString(R.string.delete_bank_card_error, card.cardNumber.takeLast(4)),
                        "",
                        TargetScreen(
                                TargetLink.ScreenItem(TargetScreenName.PAYMENT_HISTORY),
                                resourceResolver.getString(R.string.go)
                        ),
                        null,
                        true,
                        5
                )
        )
        return DeleteBankCardResponse(message, false)
    }

    /**
     * Code -4 is shared with handleBuyResponse failures. A null message falls back to the general
     * payment error text.
     */
    private fun getGeneralPaymentException(message: String?): PaymentException {
        return PaymentException(
                -4,
                message ?: resourceResolver.getString(R.string.general_payment_error)
        )
    }

    /**
     * Only an ApiException whose errorCode is in the list becomes a PaymentException with that
     * code. Its message is the first non-null of message, description, or the "not enough money"
     * text. Any other throwable passes through unchanged.
     */
    private fun mapThrowable(it: Throwable): Throwable {
        val error = if (it is ApiException) {
            val availableErrors = arrayOf(2000032, 2000033, 2000034, 2000035, 5000000)
            if (availableErrors.contains(it.errorResponse.errorCode)) {
                PaymentException(it.errorResponse.errorCode, it.errorResponse.message ?: it.errorResponse.description
                        ?: resourceResolver.getString(R.string.personal_account_not_enough_money))
            } else {
                it
            }
        } else {
            it
        }
        return error
    }

    /**
     * Takes a refill response where no bank step is needed. Its notification is always forwarded.
     * On success it posts true on accountRefillStatusSubject and passes the response on; otherwise
     * it fails with RefillAccountException. Because it returns a Single, it fits a flatMap.
     */
    class RefillLinkedCardFunction(
            private val interactor: PaymentsInteractor
    ) : Function<AccountRefillResponse, Single<AccountRefillResponse>> {

        override fun apply(refillAccountResp: AccountRefillResponse): Single<AccountRefillResponse> {
            refillAccountResp.notification?.let { interactor.responseNotificationManager.onResponseReceived(it) }

            return if (refillAccountResp.success) {
                interactor.postAccountRefillStatus(true)
                Single.just(refillAccountResp)
            } else {
                val message = refillAccountResp.notification?.display?.message
                        ?: interactor.resourceResolver.getString(R.string.error_during_account_refilling)
                Single.error(RefillAccountException(message))
            }
        }
    }

    /**
     * Lets callers publish purchase results, success or failure, on the same subject that
     * buyWithCard uses.
     */
    override fun emitResult(result: Result<String>) {
        ticketIdResultSubject.onNext(result)
    }

    /**
     * Forwards the response's notification first, so the fallback's panel is shown on failure. It
     * announces the card on deletedCardSubject only on success.
     */
    private class DeleteBankCardResultConsumer(
            private val interactor: PaymentsInteractor,
            private val card: BankCard
    ) : Consumer<DeleteBankCardResponse> {

        override fun accept(deleteBankCardResp: DeleteBankCardResponse) {
            deleteBankCardResp.notification?.let { interactor.responseNotificationManager.onResponseReceived(it) }
            if (deleteBankCardResp.success) {
                interactor.deletedCardSubject.onNext(Pair(card, deleteBankCardResp.success))
            }
        }
    }

    override fun postBindCardStatus(bindBankCardStatus: BindBankCardStatus) {
        bindCardStatusSubject.onNext(bindBankCardStatus)
    }

    override fun postAccountRefillStatus(status: Boolean) {
        accountRefillStatusSubject.onNext(status)
    }

    /**
     * Passes straight through to the payments server.
     */
    override fun getBankCards(): Single<GetBankCardsResponse> = paymentsApi.getBankCards()

    /**
     * The transactionId, null included, is passed through to the server unchanged.
     */
    override fun getPaymentMethods(transactionId: String?): Single<PaymentMethodsResponse> = paymentsApi.getPaymentMethods(transactionId)

    /**
     * Deletes the card on the payments server; a failed request is answered with the "not deleted"
     * panel, and a deleted card is announced on deletedCardSubject.
     */
    override fun deleteBankCard(card: BankCard): Single<Boolean> =
        paymentsApi.deleteBankCard(card.id)
            .onErrorReturn(DeleteBankCardFallback(this, card))
            .doOnSuccess(DeleteBankCardResultConsumer(this, card))
            .map(DeleteBankCardSuccessFunction())
}
