/*
 * BillingPresenter drives one purchase or unsubscription of a single PurchaseOption on a
 * guided-step screen. On first attach it asks the pin helper, then either cancels a subscription
 * or loads payment methods and branches by method. Personal-account payment goes through buy2 with
 * a confirmation round, card payment goes through BankCardActivity and a ticket-id subject, and
 * external payment pairs a server ticket with a store purchase and then confirms it. Every outcome
 * ends in completePurchase, processPaymentException or handlePurchaseError. These post to the
 * billing events manager, send the shared purchaseEvent to analytics and close the screen. The
 * purchaseCompleted flag decides whether onDestroy reports an interrupt.
 */
package com.tordaria.zabava.ui.purchase.billing.presenter

import android.os.Bundle
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.billing.view.BillingConfirmGuidedStepFragment
import com.tordaria.zabava.ui.purchase.billing.view.BillingView
import com.tordaria.zabava.ui.purchase.card.BankCardActivity
import com.tordaria.zabava.ui.purchase.card.BuyWithBankCardParams
import com.tordaria.zabava.ui.purchase.refillneeded.RefillNeededActivity
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import ru.rt.video.app.analytic.helpers.toAnalyticVodVideoFormat
import ru.devcm.livetv.R
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager
import ru.rt.video.app.analytic.events.AnalyticActions
import ru.rt.video.app.analytic.events.PurchaseEvent
import ru.rt.video.app.billing.BillingEventsManager
import ru.rt.video.app.billing.BillingInteractor
import ru.rt.video.app.billing.MissingGoogleAccountException
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.billing.api.IBillingManager
import ru.rt.video.app.billing.api.IBillingPresenter
import ru.rt.video.app.billing.api.PaymentMethodInfo
import ru.rt.video.app.billing.api.data.BillingException
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.billing.api.data.PurchaseStatus
import ru.rt.video.app.billing.api.data.Result
import ru.rt.video.app.exception.AccountBlockedException
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.BuyContentResponse
import ru.rt.video.app.networkdata.data.CancelSubscriptionResponse
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.PaymentName
import ru.rt.video.app.networkdata.data.PurchaseAction
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.TicketResponse
import ru.rt.video.app.networkdata.data.TicketStatus
import ru.rt.video.app.networkdata.data.UsageModel
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.payment.api.exception.PaymentException
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.payment.api.interactors.PaymentsInteractor
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber
import ru.rt.video.app.utils.rx.ioToMain

class BillingPresenter(
    private val billingManager: IBillingManager,
    private val billingInteractor: IBillingInteractor,
    private val paymentsInteractor: IPaymentsInteractor,
    private val rxSchedulers: RxSchedulersAbs,
    private val errorResolver: ErrorMessageResolver,
    private val resourceResolver: IResourceResolver,
    private val analyticManager: AnalyticManager,
    private val appsFlyerAnalyticManager: AppsFlyerAnalyticManager,
    private val purchaseOption: PurchaseOption,
    private val mediaItem: MediaItemFullInfo?,
    private val pinCodeHelper: IPinCodeHelper,
    private val billingEventsManager: IBillingEventsManager,
    private val cacheManager: CacheManager,
    private val profileInteractor: IProfileInteractor,
    private val router: Router
) : BaseMvpPresenter<BillingView>(), IBillingPresenter {

    /**
     * Set to true on success and on almost every failure path, and reset to false only for a
     * missing Google account. onDestroy reads it, so leaving before any outcome is handled posts a
     * BillingInterruptException, while a handled outcome is not reported twice.
     */
    private var purchaseCompleted: Boolean = false

    /**
     * Built once and then mutated before each send: purchaseResult, orderId and trigger are
     * overwritten by later steps. videoFormat comes from the mediaItem content asset whose id
     * equals assetId. It is null when there is no mediaItem or no asset matches.
     */
    private val purchaseEvent: PurchaseEvent = PurchaseEvent(
        label = when (purchaseOption.usageModel) {
            // TVOD and EST label by content and every other usage model labels by service. For
            // example, a SERVICE option gets "serviceName, serviceId".
            UsageModel.TVOD, UsageModel.EST -> "${purchaseOption.contentName}, ${purchaseOption.contentId}"
            else -> "${purchaseOption.serviceName}, ${purchaseOption.serviceId}"
        },
        purchasePeriod = purchaseOption.period,
        purchaseCost = purchaseOption.amount,
        purchaseFull = purchaseOption.purchaseInfo.byPeriod,
        videoFormat = mediaItem?.assets
            ?.contentAssets
            ?.firstOrNull { it.id == purchaseOption.assetId }
            ?.toAnalyticVodVideoFormat(),
        trigger = when (purchaseOption.usageModel) {
            // For SERVICE the trigger uses the option's content fields. Otherwise it prefers the
            // mediaItem name and id and falls back to the option's content name and id when
            // mediaItem is null.
            UsageModel.SERVICE -> "${purchaseOption.contentName}, ${purchaseOption.contentId}"
            else -> "${mediaItem?.name ?: purchaseOption.contentName}, ${mediaItem?.id ?: purchaseOption.contentId}"
        },
        usageModel = purchaseOption.usageModel,
        contentName = purchaseOption.contentName,
        contentId = purchaseOption.contentId,
        currency = purchaseOption.currency
    )

    override fun onDestroy() {
        // The interrupt is posted only when no success or failure path has already set
        // purchaseCompleted.
        if (!purchaseCompleted) {
            billingEventsManager.postBillingFail(BillingInteractor.BillingInterruptException())
        }

        // Disposing ends every subscription registered through unsubscribeOnDestroy, including
        // waits on the verification and ticket-id subjects.
        disposables.dispose()
    }

    /**
     * The screen opens to buy its option.
     */
    override fun onFirstViewAttach() {
        buy()
    }

    override fun buy() {
        // Starts unconfirmed. The flag only matters to the EXTERNAL branch of
        // buyWithPaymentMethod.
        buy(false)
    }

    /**
     * isConfirmed is only passed on to buyWithPaymentMethod. The personal-account path ignores it
     * and always starts unconfirmed.
     */
    override fun buy(isConfirmed: Boolean) {
        // The helper receives a way to show the pin fragment in the guided-step container. Only
        // its first result is used. An unvalidated pin or an error navigates back without posting
        // any billing status.
        pinCodeHelper.askPinCodeBeforeBuyIfNeed {
            viewState.navigate {
                showPinFragmentForResult(
                    Bundle(), R.id.guided_step_container, true, null
                )
            }
        }
            .take(1)
            .subscribe({ result ->
                if (result.wasPinValidated) {
                    (billingEventsManager as BillingEventsManager).purchaseStatusSubject
                        .onNext(PurchaseStatus(purchaseOption, PurchaseStatus.State.STARTED))
                    // STARTED is emitted before analytics. The matching ENDED comes from
                    // notifyPurchaseEndedAndCloseFragment.
                    analyticManager.sendPurchaseEvent(AnalyticActions.PURCHASE_INITIALIZATION, purchaseEvent)
                    if (purchaseOption.action in arrayOf(
                            PurchaseAction.UNSUBSCRIBE,
                            PurchaseAction.CANCEL_REQUEST
                        )
                    ) {
                        // Unsubscribe actions skip payment methods. The first call is unconfirmed,
                        // and if the server asks for confirmation the dialog runs the lambda,
                        // which repeats the request with isConfirmed true.
                        unsubscribeService(false) {
                            unsubscribeService(true)
                        }
                    } else {
                        // SERVICE options request recurrent payment methods; every other usage
                        // model requests one-time methods.
                        val paymentMethodInfo = paymentsInteractor.getPaymentMethods(
                            when (purchaseOption.usageModel) {
                                UsageModel.SERVICE -> "recurrent_payment"
                                else -> "one_time_payment"
                            }
                        )
                            .map { response ->
                                var method =
                                    response.items.firstOrNull { it.id == response.currentPaymentMethodId }
                                // Prefers the current payment method, else the first item. An
                                // empty list leaves null, which leads to showGeneralError below.
                                if (method == null) {
                                    method = response.items.getOrNull(0)
                                }
                                PaymentMethodInfo(method, response.isCardLinkAvailable)
                            }
                        paymentMethodInfo.ioToMain(rxSchedulers)
                            .subscribe({ info ->
                                info.paymentMethod?.apply {
                                    buyWithPaymentMethod(this, info.isCardLinkAvailable, isConfirmed)
                                } ?: showGeneralError()
                            }, { throwable ->
                                purchaseCompleted = true
                                // Setting the flag before handling keeps onDestroy from posting a
                                // second failure for the same error.
                                processPaymentException(throwable)
                            })
                            .unsubscribeOnDestroy()
                    }
                } else {
                    viewState.navigate { goBack() }
                }
            }, {
                Timber.e(it)
                viewState.navigate { goBack() }
            })
            .unsubscribeOnDestroy()
    }

    /**
     * Success completes with no order id. Errors, including a verification request, go to
     * processPaymentException, which wires onConfirm to the confirm dialog. The no-op default fits
     * the confirmed retry, where confirmCancelSubscriptionResponse never asks for verification.
     */
    private fun unsubscribeService(isConfirmed: Boolean, onConfirm: () -> Unit = {}) {
        paymentsInteractor.cancelSubscription(purchaseOption, isConfirmed).ioToMain(rxSchedulers)
            .flatMap { response ->
                confirmCancelSubscriptionResponse(response, isConfirmed)
            }
            .subscribe(
                {
                    completePurchase(null)
                },
                {
                    purchaseCompleted = true
                    processPaymentException(it, onConfirm)
                }
            )
            .unsubscribeOnDestroy()
    }

    // Raised when the server requires the user to confirm the purchase
    class RequiredVerificationDialogException(val pushMessage: PushMessage?) : Throwable()

    /**
     * Service purchases call the server at once and let its response demand confirmation. A VOD
     * purchase that is not yet confirmed opens the confirm dialog first, without any server call.
     */
    private fun buyServiceOrVodWithPersonalAccount(isConfirmed: Boolean, onConfirm: () -> Unit) {
        if (purchaseOption.isServicePurchase) {
            buyPurchaseOption(isConfirmed, onConfirm)
            return
        }

        if (isConfirmed) {
            buyPurchaseOption(isConfirmed, onConfirm)
        } else {
            openConfirmDialog(null, onConfirm)
        }
    }

    /**
     * The subscription is made before the fragment is shown, so an answer published to
     * verificationStatusSubject is not missed. first(false) takes one value and yields false if
     * the subject completes empty. true runs onConfirm, and false aborts the purchase.
     */
    private fun openConfirmDialog(message: PushMessage?, onConfirm: () -> Unit) {
        (paymentsInteractor as PaymentsInteractor).verificationStatusSubject
            .hide()
            .first(false)
            .subscribe { isConfirmed ->
                if (isConfirmed) {
                    onConfirm()
                } else {
                    onPurchaseAborted()
                }
            }
            .unsubscribeOnDestroy()

        viewState.navigate {
            val fragment = BillingConfirmGuidedStepFragment.newInstance(purchaseOption, message)
            addGuidedFragment(fragment, R.id.guided_step_container)
        }
    }

    override fun onGoogleAccountAbsent(isConfirmed: Boolean) {
        // Records the cancellation result, then toggles the billing screen with the given flag
        // instead of closing it through the ENDED path.
        purchaseEvent.purchaseResult = "Пользователь отменил покупку"
        analyticManager.sendPurchaseEvent(AnalyticActions.PURCHASE_COMPLETION, purchaseEvent)

        viewState.navigate {
            toggleBillingScreen(isConfirmed)
        }
    }

    private fun onPurchaseAborted() {
        // The user-abort text is wrapped with code -17 and posted in place of the original error.
        // The result is then recorded in analytics and the screen closes with ENDED.
        val exception = PaymentException(
            -17,
            resourceResolver.getString(R.string.user_abort_subscription_cancelation)
        )
        billingEventsManager.postBillingFail(exception)
        purchaseEvent.purchaseResult = "Пользователь отменил покупку"
        analyticManager.sendPurchaseEvent(AnalyticActions.PURCHASE_COMPLETION, purchaseEvent)
        notifyPurchaseEndedAndCloseFragment()
    }

    private fun onRefillAccountNeededException(exception: PaymentException) {
        // Posts the failure and starts RefillNeededActivity with the option's amount. This path
        // neither emits ENDED nor closes the billing screen.
        Timber.e("Refill account needed, code: ${exception.code}, message = ${exception.message}")
        billingEventsManager.postBillingFail(exception)
        viewState.navigate {
            startActivityWithResult(RefillNeededActivity.createIntent(activityHolder.activity, purchaseOption.amount), 0)
        }
    }

    private fun showGeneralError() {
        // Shows the generic payment error with a false flag, unlike the true flag used for
        // resolved error messages, then closes.
        viewState.showError(resourceResolver.getString(R.string.general_payment_error), false)
        notifyPurchaseEndedAndCloseFragment()
    }

    /**
     * Emits ENDED to pair with STARTED from buy, then hides the billing screen. Every terminal
     * path uses it except the refill path.
     */
    private fun notifyPurchaseEndedAndCloseFragment() {
        (billingEventsManager as BillingEventsManager).purchaseStatusSubject
            .onNext(PurchaseStatus(purchaseOption, PurchaseStatus.State.ENDED))
        viewState.navigate { toggleBillingScreen(false) }
    }

    private fun showAccountBlockingScreen(accountBlockedException: AccountBlockedException) {
        Timber.d("Show blocking screen")
        billingEventsManager.postBillingFail(accountBlockedException)
        notifyPurchaseEndedAndCloseFragment()
        // The block screen is shown through the router after the billing screen is closed.
        router.showBlockScreen(accountBlockedException.blockScreen)
    }

    /**
     * On success with confirmation the response passes through. On success without confirmation it
     * fails with RequiredVerificationDialogException carrying the notification, which
     * processPaymentException turns into the confirm dialog. An unsuccessful response always
     * becomes PaymentException -4 with the resolved message text.
     */
    private fun confirmBuyContentResponse(response: BuyContentResponse, isConfirmed: Boolean): Single<BuyContentResponse> {
        if (response.success) {
            return if (isConfirmed) {
                Single.just(response)
            } else Single.error(RequiredVerificationDialogException(response.notification))
        }

        return Single.error(
            PaymentException(
                -4,
                getMessageText(response.notification)
            )
        )
    }

    private fun confirmCancelSubscriptionResponse(response: CancelSubscriptionResponse, isConfirmed: Boolean): Single<CancelSubscriptionResponse> {
        if (response.success) {
            // CANCEL_REQUEST is accepted on the first unconfirmed call, so it finishes in one
            // round. UNSUBSCRIBE needs the confirmed second call.
            return if (isConfirmed || purchaseOption.action == PurchaseAction.CANCEL_REQUEST) {
                Single.just(response)
            } else Single.error(RequiredVerificationDialogException(response.notification))
        }

        return Single.error(
            PaymentException(
                -4,
                getMessageText(response.notification)
            )
        )
    }

    private fun interceptAccountBlockedResponse(e: Throwable): Single<BuyContentResponse> {
        // Only an ApiException flagged isAccountBlocked is rewritten. Account settings are loaded,
        // and a present blockScreen turns the error into AccountBlockedException; otherwise the
        // original error passes through. The result is always an error.
        return if (e is ApiException && e.isAccountBlocked) {
            profileInteractor.accountSettings
                .flatMap { ats ->
                    ats.blockScreen?.let {
                        Single.error<BuyContentResponse>(AccountBlockedException(it))
                    } ?: Single.error<BuyContentResponse>(e)
                }
        } else Single.error(e)
    }

    private fun getMessageText(message: PushMessage?): String {
        // Priority is display message, then notification body, then the generic resource string.
        // For example, a message with a null display and body "X" yields "X".
        return message?.display?.message ?: message?.notification?.body
        ?: resourceResolver.getString(R.string.payment_buy_method_call_unsuccessful)
    }

    private fun handleTicketStatus(buyContentResponse: BuyContentResponse) {
        if (buyContentResponse.success) {
            // NEW, WAIT_PAYMENT and PROCESSING close the screen without completePurchase, so the
            // cache is not cleared and no success analytics are sent. Any status not listed
            // completes the purchase with the ticket id.
            when (buyContentResponse.status) {
                TicketStatus.NEW, TicketStatus.WAIT_PAYMENT, TicketStatus.PROCESSING -> {
                    notifyPurchaseEndedAndCloseFragment()
                }
                TicketStatus.ERROR, TicketStatus.REJECTED, TicketStatus.UNDEFINED -> {
                    Timber.e("buyContentResponse = $buyContentResponse")
                    showGeneralError()
                }
                else -> completePurchase(buyContentResponse.ticketId)
            }
        } else {
            Timber.e("buyContentResponse = $buyContentResponse")
            showGeneralError()
        }
    }

    /**
     * Returns whether the caller should close the screen. Only a missing Google account returns
     * false, which keeps the screen open for the add-account prompt. Only the external flow uses
     * this.
     */
    private fun handlePurchaseError(e: Throwable): Boolean {
        var needFinish = true
        when {
            e is MissingGoogleAccountException -> {
                // This undoes the true that the caller has just set. Leaving from the add-account
                // prompt then posts an interrupt in onDestroy.
                purchaseCompleted = false
                purchaseEvent.purchaseResult = "Пользователь не имеет активного Google аккаунта"
                viewState.showAddGoogleAccount()
                needFinish = false
            }
            // These store responses are logged at debug level and posted as failures without
            // showing an error. USER_CANCELED is not in this set and is handled below.
            e is BillingException && e.billingResponse in arrayOf(
                BillingResponse.ITEM_ALREADY_OWNED,
                BillingResponse.FEATURE_NOT_SUPPORTED,
                BillingResponse.BILLING_UNAVAILABLE,
                BillingResponse.SERVICE_UNAVAILABLE
            ) -> {
                val userMessage = errorResolver.getErrorMessage(e).orEmpty()
                Timber.d(e)
                purchaseEvent.purchaseResult = userMessage
                billingEventsManager.postBillingFail(e)
            }
            e is PaymentException && e.code in setOf(2000035, 2000034) -> {
                onRefillAccountNeededException(e)
            }
            e is AccountBlockedException -> {
                showAccountBlockingScreen(e)
            }
            // A user cancellation posts an interrupt rather than the BillingException itself.
            e is BillingException && e.billingResponse == BillingResponse.USER_CANCELED -> {
                purchaseEvent.purchaseResult = "Пользователь отменил покупку"
                billingEventsManager.postBillingFail(BillingInteractor.BillingInterruptException())
            }
            else -> {
                // Unknown errors show the resolved message with a true flag.
                val userMessage = errorResolver.getErrorMessage(e).orEmpty()
                Timber.e(e)
                purchaseEvent.purchaseResult = userMessage
                billingEventsManager.postBillingFail(e)
                viewState.showError(userMessage, true)
            }
        }

        return needFinish
    }

    private fun processPaymentException(
        t: Throwable,
        onConfirm: () -> Unit = {}
    ) {

        // The branch order matters. A verification request opens the dialog with the server's push
        // message, and onConfirm performs the confirmed retry.
        if (t is RequiredVerificationDialogException) {
            openConfirmDialog(t.pushMessage, onConfirm)
        } else if (t is PaymentException && t.code in arrayOf(-15, -16, -18)) {
            Timber.d("User cancelled purchase")
            onPurchaseAborted()
        } else if (t is PaymentException && t.code in arrayOf(2000035, 2000034)) {
            // These codes mean the account has to be refilled
            onRefillAccountNeededException(t)
            return
        } else if (t is AccountBlockedException) {
            showAccountBlockingScreen(t)
        } else {
            Timber.d(t)
            // Fallback path: show the resolved message, post the failure, send analytics, then
            // close with ENDED.
            val exceptionMessage = errorResolver.getErrorMessage(t).orEmpty()
            viewState.showError(exceptionMessage, true)
            billingEventsManager.postBillingFail(t)
            sendPurchaseResult(AnalyticActions.PURCHASE_COMPLETION, exceptionMessage)
            notifyPurchaseEndedAndCloseFragment()
        }
    }

    private fun sendPurchaseResult(event: AnalyticActions, purchaseResult: String) {
        purchaseEvent.purchaseResult = purchaseResult
        analyticManager.sendPurchaseEvent(event, purchaseEvent)
    }

    private fun completePurchase(orderId: String?) {
        // Cached data is cleared before success is announced to analytics and listeners.
        cacheManager.clearAll()
        purchaseEvent.purchaseResult = "Success"
        purchaseEvent.orderId = orderId
        analyticManager.sendPurchaseEvent(AnalyticActions.PURCHASE_COMPLETION, purchaseEvent)

        appsFlyerAnalyticManager.sendAppsFlyerPurchaseEvent(AnalyticActions.PURCHASE_COMPLETION_APPS_FLYER, purchaseEvent)
        // Set before notifying listeners, so a destroy triggered by the close below does not post
        // an interrupt.
        purchaseCompleted = true

        billingInteractor.notifyPurchaseSuccess(purchaseOption)
        (billingEventsManager as BillingEventsManager).contentWasPurchasedSubject.onNext(purchaseOption)
        notifyPurchaseEndedAndCloseFragment()
    }

    private fun buyPurchaseOption(isConfirmed: Boolean, onConfirm: () -> Unit) {
        // onErrorResumeNext comes after flatMap, so both network errors and confirmation errors
        // pass through the account-block check; any other error is re-emitted unchanged.
        val buyResult = paymentsInteractor.buy2(purchaseOption, isConfirmed)
            .flatMap { response ->
                confirmBuyContentResponse(response, isConfirmed)
            }
            .onErrorResumeNext(Function<Throwable, Single<BuyContentResponse>> { t ->
                interceptAccountBlockedResponse(t)
            })
        buyResult.ioToMain(rxSchedulers)
            .subscribe({ buyContentResponse ->
                handleTicketStatus(buyContentResponse)
            }, {
                // The flag is set before handling so that onDestroy stays silent for this error.
                purchaseCompleted = true
                processPaymentException(it, onConfirm)
            })
            .unsubscribeOnDestroy()
    }

    private fun buyWithPaymentMethod(
        method: PaymentMethod,
        isCardLinkAvailable: Boolean,
        isConfirmed: Boolean
    ) {

        when (method.name) {
            PaymentName.ACCOUNT_CREDIT, PaymentName.PREPAID -> {
                // Always starts unconfirmed. The retry lambda re-enters with true and an empty
                // onConfirm, and a confirmed buy2 response never asks for verification again.
                buyServiceOrVodWithPersonalAccount(false) {
                    buyServiceOrVodWithPersonalAccount(true) {}
                }
            }

            PaymentName.ANY_CARD, PaymentName.LINKED_CARD -> {

                // The card result arrives through ticketIdResultSubject rather than an activity
                // result. Only its first element is taken.
                viewState.navigate {
                    val intent = BankCardActivity.createIntent(
                        activityHolder.activity,
                        BuyWithBankCardParams(purchaseOption, method, isCardLinkAvailable)
                    )
                    startIntent(intent)
                }

                (paymentsInteractor as PaymentsInteractor).ticketIdResultSubject
                    .hide()
                    .firstElement()
                    .subscribe({ result ->
                        if (result.isSuccess) {
                            // The successful result's value becomes the order id.
                            completePurchase(result.getOrNull())
                        } else {
                            purchaseCompleted = true

                            // A failure that carries no exception becomes PaymentException -4 with
                            // the general error text.
                            val e = result.exceptionOrNull() ?: PaymentException(
                                -4,
                                resourceResolver.getString(R.string.general_payment_error)
                            )
                            processPaymentException(e)
                        }
                    }, {
                        purchaseCompleted = true
                        processPaymentException(it)
                    })
                    .unsubscribeOnDestroy()
            }

            PaymentName.EXTERNAL -> {
                // The server ticket is created without confirmBuyContentResponse. The store
                // purchase starts only when the response reports success.
                val buyResult = paymentsInteractor.buy2(purchaseOption, isConfirmed)
                    .onErrorResumeNext(Function<Throwable, Single<BuyContentResponse>> { t ->
                        interceptAccountBlockedResponse(t)
                    })
                buyResult.ioToMain(rxSchedulers)
                    .flatMapObservable { response ->
                        if (response.success) {
                            // A successful response must carry a ticket id. A null here throws
                            // inside the mapper, and RxJava routes that to the error handler.
                            val ticketIdObservable = Observable.just(response.ticketId!!)
                            val billingResultObservable = if (purchaseOption.usageModel == UsageModel.SERVICE) {
                                billingManager.buySubscriptionObs(purchaseOption.androidId)
                            } else {
                                billingManager.buyProductObs(purchaseOption.androidId)
                            }
                            // The ticket stream has one item, so zip emits at most one pair, using
                            // the first store result, and then completes.
                            Observable.zip(
                                ticketIdObservable,
                                billingResultObservable,
                                BiFunction<String, Result<BillingPurchase?>, Pair<String, Result<BillingPurchase?>>> { ticketId, result ->
                                    Pair(ticketId, result)
                                }
                            )
                        } else {
                            // An unsuccessful server response becomes BillingException ERROR,
                            // which handlePurchaseError treats as a generic error.
                            Observable.error<Pair<String, Result<BillingPurchase?>>>(BillingException(BillingResponse.ERROR))
                        }
                    }
                    .flatMapSingle { buyResultPair ->
                        val contentPurchaseId = buyResultPair.first
                        val billingResult = buyResultPair.second

                        val purchaseResult = billingResult.billingResponse
                        val purchase = billingResult.value

                        // OK with a purchase confirms the ticket on the computation scheduler.
                        // BILLING_UNAVAILABLE when not confirmed becomes
                        // MissingGoogleAccountException, which prompts for an account. When
                        // confirmed, it becomes a plain BillingException.
                        if (purchaseResult == BillingResponse.OK && purchase != null) {
                            billingInteractor.confirmTicket(contentPurchaseId, purchase, true)
                                .subscribeOn(rxSchedulers.computation())
                        } else if (purchaseResult == BillingResponse.BILLING_UNAVAILABLE && !isConfirmed) {
                            Single.error<TicketResponse>(MissingGoogleAccountException())
                        } else {
                            Single.error<TicketResponse>(BillingException(purchaseResult))
                        }
                    }
                    .observeOn(rxSchedulers.main())
                    .subscribe({ ticketResponse ->
                        purchaseCompleted = true
                        // The screen is not closed here; the completion handler below closes it
                        // after the single pair. Unlike completePurchase, this path neither clears
                        // the cache nor feeds contentWasPurchasedSubject.
                        billingInteractor.notifyContentPurchased(purchaseOption)
                        billingInteractor.notifyPurchaseSuccess(purchaseOption)
                        purchaseEvent.purchaseResult = "Success"
                        purchaseEvent.orderId = ticketResponse.ticketId
                        analyticManager.sendPurchaseEvent(AnalyticActions.PURCHASE_COMPLETION, purchaseEvent)
                        appsFlyerAnalyticManager.sendAppsFlyerPurchaseEvent(AnalyticActions.PURCHASE_COMPLETION_APPS_FLYER, purchaseEvent)
                    }, { e ->
                        purchaseCompleted = true
                        val shouldFinish = handlePurchaseError(e)
                        // trigger is cleared before the failure analytics and stays null for any
                        // later send of purchaseEvent.
                        purchaseEvent.trigger = null
                        analyticManager.sendPurchaseEvent(AnalyticActions.PURCHASE_COMPLETION, purchaseEvent)
                        if (shouldFinish) {
                            notifyPurchaseEndedAndCloseFragment()
                        }
                    }, {
                        // Runs after the success handler, or when the store stream completes with
                        // no pair, and closes the screen with ENDED.
                        notifyPurchaseEndedAndCloseFragment()
                    })
                    .unsubscribeOnDestroy()
            }

            else -> showGeneralError()
        }
    }
}
