/*
 * Wraps the Play Billing client for one activity at a time, exposing product queries, purchases,
 * subscriptions and consumption as RxJava streams of Result values that pair a BillingResponse
 * with a payload. Every operation goes through connectToService, which queues its success and
 * error callbacks and starts at most one connection at a time. onCreate or onRestart must run
 * first, since they set the activity and build the client that all other methods read. A purchase
 * flow stores its sku, sku type and emitter in shared fields; the library later calls
 * onPurchasesUpdated, which finds the pending sku and completes the flow through
 * notifyPurchaseResult. Purchases are only passed on after their signature is checked against a
 * public key assembled at runtime.
 */
package ru.rt.video.app.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.ArrayList
import ru.rt.video.app.billing.api.IBillingManager
import ru.rt.video.app.billing.api.data.BillingException
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.billing.api.data.BillingSkuDetails
import ru.rt.video.app.billing.api.data.BillingSkuType
import ru.rt.video.app.billing.api.data.Result
import ru.rt.video.app.billing.api.security.BillingObfuscatedKey
import ru.rt.video.app.billing.security.BillingSecurity
import timber.log.Timber

/**
 * Manager to get prices of subscriptions or process a subscription buying.
 */
class BillingManager :
    PurchasesUpdatedListener,
    IBillingManager {

    /**
     * Used to launch the purchase screen and to look up installed packages; each onCreate or
     * onRestart overwrites it, and onDestroy compares against it.
     */
    private lateinit var activity: Activity

    private lateinit var obfuscatedKey: BillingObfuscatedKey

    /**
     * Built once per clientCreated cycle from the application context, with this class as its
     * purchase listener, so results for every flow arrive in onPurchasesUpdated.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Reset by onDestroy so that the next onCreate or onRestart builds a new client instead of
     * reusing the ended one.
     */
    private var clientCreated = false

    /**
     * True between startConnection and onBillingSetupFinished.
     */
    private var connecting = false

    /**
     * Emitter of the purchase flow that is waiting for onPurchasesUpdated; notifyPurchaseResult
     * emits to it once and then sets it to null, so a later update cannot reach the same
     * subscriber.
     */
    private var purchaseEmitter: ObservableEmitter<Result<List<BillingPurchase>>>? = null

    /**
     * Sku of the purchase in progress, used to tell its result apart from other purchase updates;
     * a new buy call overwrites it.
     */
    private var skuIdToBuy: String? = null

    /**
     * Chooses which purchase type the error recovery in onPurchasesUpdated queries; while it is
     * null, that recovery is skipped.
     */
    private var skuTypeToBuy: BillingSkuType? = null

    /**
     * Holds the recovery query started from onPurchasesUpdated so that onDestroy can dispose it.
     */
    private var recoveryDisposable: Disposable? = null

    /**
     * Receives valid purchase updates in which the pending sku is not found, so they are not
     * dropped when no buy flow is waiting for them.
     */
    val purchasesSubject = PublishSubject.create<Result<List<BillingPurchase>>>()

    /**
     * Queued success callbacks; together with errorCallbacks, only one of the two lists is ever
     * run for a given connection attempt.
     */
    private val connectCallbacks = ArrayList<() -> Unit>()

    private val errorCallbacks = ArrayList<(Int) -> Unit>()

    /**
     * Stores the activity and key, creates the client if none exists yet, and starts a connection
     * with no-op callbacks so the client is warmed up before the first real request.
     */
    override fun onCreate(activity: Activity, obfuscatedKey: BillingObfuscatedKey) {
        Timber.d("onCreate() $activity")

        this.activity = activity
        this.obfuscatedKey = obfuscatedKey
        if (!clientCreated) {
            createBillingClient()
        }
        connectToService({}, {})
    }

    /**
     * The clientCreated check is repeated here because onRestart calls this method directly.
     */
    private fun createBillingClient() {
        if (!clientCreated) {
            billingClient = BillingClient.newBuilder(activity.applicationContext)
                .setListener(this)
                .enablePendingPurchases()
                .build()
            clientCreated = true
        }
    }

    /**
     * Activity and key are always replaced, but a ready client is kept as it is; otherwise a
     * client is created if needed and a connection is started.
     */
    override fun onRestart(activity: Activity, obfuscatedKey: BillingObfuscatedKey) {
        Timber.d("onRestart() $activity")

        this.activity = activity
        this.obfuscatedKey = obfuscatedKey

        if (clientCreated && billingClient.isReady) {
            Timber.d("billingClient is ready,  doing nothing")
            return
        }

        createBillingClient()
        connectToService({}, {})
    }

    /**
     * The connection is only ended when the destroyed activity is the stored one and the client is
     * ready; in that case both flags are reset. The recovery query is disposed in every case.
     */
    override fun onDestroy(currentActivity: Activity) {
        Timber.d("onDestroy() $activity")
        if (currentActivity == activity) {
            if (billingClient.isReady) {
                billingClient.endConnection()
                clientCreated = false
                connecting = false
            }
        }

        recoveryDisposable?.dispose()
    }

    /**
     * The work starts on subscription, so each subscriber issues its own consume call.
     */
    override fun consumeProductObs(purchaseToken: String): Observable<Result<String>> {
        return Observable.create(ObservableOnSubscribe<Result<String>> {
            consumeProductEmitter(purchaseToken, it)
        })
    }

    /**
     * On success and on failure the result carries the token returned by the callback; if the
     * connection fails, the token passed in is used instead, so the caller can always match the
     * result to the token it sent.
     */
    private fun consumeProductEmitter(purchaseToken: String, emitter: ObservableEmitter<Result<String>>) {
        connectToService({
            val listener = ConsumeResponseListener { billingResult, purchaseTokenInCallback ->
                val billingResponse = billingResult.responseCode.toBillingResponse()
                if (billingResponse == BillingResponse.OK) {
                    Timber.d("consumeAsync result is OK; PurchaseToken = $purchaseToken, purchaseTokenInCallback = $purchaseTokenInCallback")
                    emitter.onNextSafe(Result(billingResponse, purchaseTokenInCallback))
                } else {
                    emitter.onNextSafe(Result(billingResponse, purchaseTokenInCallback))
                    logBillingError(BillingException(billingResponse), "consumeProduct($purchaseToken)", billingResult.debugMessage)
                }
            }
            Timber.d("calling billingClient.consumeAsync(purchaseToken = $purchaseToken)")
            billingClient.consumeAsync(
                ConsumeParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build(),
                listener
            )
        }, { emitter.onNextSafe(Result(it.toBillingResponse(), purchaseToken)) })
    }

    /**
     * Chains a purchase and its consumption. For example, an OK purchase with token T goes on to
     * consume T and reports the consume response paired with the purchase, so a failed consume
     * yields that error next to a purchase that was bought. Without an OK response or a token, the
     * purchase result is passed through unchanged.
     */
    override fun buyAndConsumeProductObs(skuId: String): Observable<Result<BillingPurchase?>> {
        return buyProductObs(skuId)
            .flatMap { (billingResponse, billingPurchase) ->
                val purchaseToken = billingPurchase?.purchaseToken

                if (billingResponse == BillingResponse.OK && purchaseToken != null) {
                    consumeProductObs(purchaseToken).map { Result(it.billingResponse, billingPurchase) }
                } else {
                    Observable.just(
                        Result(
                            billingResponse,
                            billingPurchase
                        )
                    )
                }
            }
    }

    /**
     * Called by the billing client for every purchase flow and for purchases made outside one. The
     * three branches are: valid purchases, cancellation, and any other outcome, which falls back
     * to querying owned purchases.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val billingResponse = billingResult.responseCode.toBillingResponse()
        Timber.d("onPurchasesUpdated(billingResponse = $billingResponse, debugMessage = ${billingResult.debugMessage}, $purchases)")

        if (billingResponse == BillingResponse.OK && purchases != null) {
            // Drops purchases whose signature fails validatePurchase; the let-on-null form is true
            // exactly when validatePurchase returned the purchase.
            val realPurchases = purchases.filter { purchase ->
                validatePurchase(purchase)?.let { true } == true
            }
            val billingPurchases = realPurchases.map { it.toBillingPurchase() }

            // When the pending sku is in the list, the whole valid list goes to the waiting buy
            // flow; otherwise it goes to purchasesSubject and the waiting flow, if any, stays
            // open.
            val purchase = billingPurchases.find { it.sku == skuIdToBuy }
            if (purchase != null) {
                notifyPurchaseResult(billingResponse, billingPurchases)
            } else {
                purchasesSubject.onNext(
                    Result(
                        billingResponse,
                        billingPurchases
                    )
                )
            }

        } else if (billingResponse == BillingResponse.USER_CANCELED) {
            // Note that OK with a null purchase list does not take this branch; it falls through
            // to the recovery branch below.
            Timber.d("onPurchasesUpdated() - user cancelled the purchase flow - skipping")
            logBillingError(BillingException(billingResponse), "onPurchasesUpdated()", billingResult.debugMessage)
            notifyPurchaseResult(BillingResponse.USER_CANCELED)
        } else {
            logBillingError(BillingException(billingResponse), "onPurchasesUpdated()", billingResult.debugMessage)
            Timber.d("Trying to recover from an error in onPurchasesUpdated by requesting all purchases and searching our sku there")
            // The purchase may have gone through even though the flow reported an error, so owned
            // purchases of the pending type are queried. If the sku is found, the flow ends with
            // OK; if not, or if the query fails, it ends with the original error code.
            skuTypeToBuy?.let { skuType ->
                recoveryDisposable = getPurchasesObs(skuType).subscribe(
                    Consumer { purchasesResult ->
                        val recoveryResponse = purchasesResult.billingResponse
                        if (recoveryResponse == BillingResponse.OK) {
                            Timber.d("Loaded purchases, searching for skuIdToBuy = $skuIdToBuy ")
                            val purchase = purchasesResult.value.find { it.sku == skuIdToBuy }
                            if (purchase != null) {
                                Timber.d("Purchase found, emitting it for successful purchase flow completion")
                                notifyPurchaseResult(BillingResponse.OK, listOf(purchase))
                            } else {
                                Timber.d("Purchase wasn't found; finishing flow with original onPurchasesUpdated error")
                                notifyPurchaseResult(billingResponse)
                            }
                        } else {
                            Timber.d("queryPurchases finished with error; finishing flow with original onPurchasesUpdated error")
                            notifyPurchaseResult(billingResponse)
                        }
                    },
                    Consumer { throwable ->
                        Timber.d(throwable, "getPurchasesObs() failed with error; finishing flow with original onPurchasesUpdated error")
                        notifyPurchaseResult(billingResponse)
                    }
                )
            }
        }
    }

    /**
     * Single-use purchase flow for an INAPP sku. The shared fields are set on subscription, the
     * sku details are queried and the purchase screen is launched. The result arrives later
     * through onPurchasesUpdated, so the emitter is only used directly when an earlier step fails.
     */
    override fun buyProductObs(skuId: String): Observable<Result<BillingPurchase?>> {
        return Observable.create(
            ObservableOnSubscribe<Result<List<BillingPurchase>>> { purchaseEmitter ->
                this.skuIdToBuy = skuId
                this.skuTypeToBuy = BillingSkuType.INAPP
                this.purchaseEmitter = purchaseEmitter

                connectToService({
                    val skuTypeString: String = BillingClient.SkuType.INAPP
                    val params = SkuDetailsParams.newBuilder()
                            .setType(skuTypeString)
                            .setSkusList(listOf(skuId))
                            .build()

                    Timber.d("calling billingClient.querySkuDetailsAsync(skuTypeString = $skuTypeString, skuId = $skuId)")
                    billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                        val responseCode = billingResult.responseCode.toBillingResponse()

                        if (responseCode == BillingResponse.OK) {
                            val skuDetails = skuDetailsList.orEmpty().find { it.sku == skuId }
                            Timber.d("calling billingClient.launchBillingFlow()")
                            val launchFlowBillingResult =
                                    billingClient.launchBillingFlow(
                                            activity,
                                            BillingFlowParams.newBuilder().setSkuDetails(skuDetails!!).build()
                                    )

                            val launchFlowResponseCode = launchFlowBillingResult.responseCode.toBillingResponse()
                            // A successful launch only means the screen is shown; nothing is
                            // emitted here, because the outcome comes through onPurchasesUpdated.
                            if (launchFlowBillingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                Timber.d("launchFlowBillingResult.responseCode is OK")
                            } else {
                                logBillingError(BillingException(launchFlowResponseCode), "buyProduct($skuDetails)", launchFlowBillingResult.debugMessage)
                                purchaseEmitter.onNextSafe(Result(launchFlowResponseCode, emptyList()))
                            }
                        } else {
                            logBillingError(BillingException(responseCode), "querySkuDetailsAsync(skuId = $skuId)", billingResult.debugMessage)
                            purchaseEmitter.onNextSafe(Result(responseCode, emptyList()))
                        }
                    }
                }, { purchaseEmitter.onNextSafe(Result(it.toBillingResponse(), emptyList())) })
            })
                .flatMap {
                    // ITEM_ALREADY_OWNED is turned into a query of owned INAPP purchases, so the
                    // existing purchase can be returned for this sku instead of an error.
                    if (it.billingResponse != BillingResponse.ITEM_ALREADY_OWNED) {
                        Observable.just(it)
                    } else {
                        getPurchasesObs(BillingSkuType.INAPP)
                    }
                }.map {
                    val purchaseResponse = it.billingResponse
                    val purchaseList = it.value
                    findPurchaseResult(purchaseList, skuId, purchaseResponse)
                }
    }


    /**
     * Same flow as buyProductObs for subscriptions. It first checks that the device supports
     * subscriptions and emits the feature response if not. There is no ITEM_ALREADY_OWNED lookup
     * here, so that code reaches the caller as it is.
     */
    override fun buySubscriptionObs(skuId: String): Observable<Result<BillingPurchase?>> {
        return Observable.create(
            ObservableOnSubscribe<Result<List<BillingPurchase>>> {
                skuIdToBuy = skuId
                skuTypeToBuy = BillingSkuType.SUBS
                purchaseEmitter = it
                connectToService({
                    val responseCode = billingClient
                        .isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                        .responseCode

                    // The early return leaves the shared fields set, so a later onPurchasesUpdated
                    // can still be matched against this sku.
                    if (responseCode != BillingClient.BillingResponseCode.OK) {
                        it.onNextSafe(Result(responseCode.toBillingResponse(), emptyList()))
                        return@connectToService
                    }

                    val params = SkuDetailsParams.newBuilder()
                        .setType(BillingClient.SkuType.SUBS)
                        .setSkusList(listOf(skuId))
                        .build()

                    Timber.d("calling billingClient.querySkuDetailsAsync(skuTypeString = ${BillingClient.SkuType.SUBS}, skuId = $skuId)")
                    billingClient.querySkuDetailsAsync(
                        params
                    ) { billingResult, skuDetailsList ->
                        val purchaseResponseCode = billingResult.responseCode
                        if (purchaseResponseCode == BillingClient.BillingResponseCode.OK) {
                            val skuDetails = skuDetailsList.orEmpty().find { x -> x.sku == skuId }
                            Timber.d("calling billingClient.launchBillingFlow()")
                            val launchFlowBillingResult =
                                    billingClient.launchBillingFlow(
                                            activity,
                                            BillingFlowParams.newBuilder().setSkuDetails(skuDetails!!).build()
                                    )

                            val launchFlowResponseCode = launchFlowBillingResult.responseCode

                            if (launchFlowResponseCode == BillingClient.BillingResponseCode.OK) {
                                Timber.d("launchFlowBillingResult.responseCode is OK")
                            } else {
                                val launchFlowResponse = launchFlowResponseCode.toBillingResponse()
                                logBillingError(BillingException(launchFlowResponse), "buySubscription($skuDetails)", launchFlowBillingResult.debugMessage)
                                it.onNextSafe(Result(launchFlowResponse, emptyList()))
                            }
                        } else {
                            it.onNextSafe(Result(purchaseResponseCode.toBillingResponse(), emptyList()))
                        }
                    }
                }, { code -> it.onNextSafe(Result(code.toBillingResponse(), emptyList())) })
            })
            .map {
                val billingResponse = it.billingResponse
                val purchaseList = it.value
                findPurchaseResult(purchaseList, skuId, billingResponse)
            }
    }

    private fun findPurchaseResult(
        purchases: List<BillingPurchase>,
        skuId: String,
        billingResponse: BillingResponse
    ): Result<BillingPurchase?> {
        // For example, OK with a list that lacks skuId gives USER_CANCELED with a null purchase,
        // while an ERROR response stays ERROR even when the list is empty.
        val purchase = purchases.find { it.sku == skuId }
        // a successful flow without the requested purchase is treated as cancelled
        val response = if (purchase == null && billingResponse == BillingResponse.OK) {
            BillingResponse.USER_CANCELED
        } else {
            billingResponse
        }
        return Result(response, purchase)
    }

    /**
     * Each flow gets at most one result through this method, because the emitter is cleared right
     * after. Calls made while no flow is waiting do nothing.
     */
    private fun notifyPurchaseResult(
        billingResponse: BillingResponse,
        purchases: List<BillingPurchase> = emptyList()
    ) {
        purchaseEmitter?.onNextSafe(Result(billingResponse, purchases))
        purchaseEmitter = null
    }

    /**
     * Only the listed codes are reported as errors. BILLING_UNAVAILABLE is reported only when the
     * store app can be launched. Others, such as USER_CANCELED, are not logged here.
     */
    private fun logBillingError(e: BillingException, operation: String, debugMessage: String) {
        if (e.billingResponse in arrayOf(
                BillingResponse.ITEM_UNAVAILABLE,
                BillingResponse.DEVELOPER_ERROR,
                BillingResponse.ERROR,
                BillingResponse.ITEM_ALREADY_OWNED,
                BillingResponse.ITEM_NOT_OWNED
            ) || e.billingResponse == BillingResponse.BILLING_UNAVAILABLE && !isBillingUnavailableExpected()
        ) {
            Timber.e(e, "$operation (GP debug message: $debugMessage)")
        }
    }

    /**
     * Always ends with onSuccess and never with an error: a failed query or connection gives that
     * response code with an empty list. The result is delivered on the io scheduler.
     */
    override fun getPurchasesDetailsObs(
        skuType: BillingSkuType,
        skuIds: List<String>
    ): Single<Result<List<BillingSkuDetails>>> {
        return Single.create(SingleOnSubscribe<Result<List<BillingSkuDetails>>> { emitter ->
            connectToService({
                val listener = SkuDetailsResponseListener { billingResult, skuDetailsList ->
                    val billingResponse = billingResult.responseCode.toBillingResponse()
                    // OK with a null or empty list also takes the else branch: it emits OK with an
                    // empty list and is not logged, since only non-OK codes are logged.
                    if (billingResponse == BillingResponse.OK && !skuDetailsList.isNullOrEmpty()) {
                        if (!emitter.isDisposed) {
                            // Every SkuDetails field is copied one to one. The number of
                            // introductory price cycles is passed as text, and the last flag is
                            // always false here.
                            emitter.onSuccess(Result(billingResponse, skuDetailsList.map {
                                BillingSkuDetails(
                                        it.originalJson,
                                        it.sku,
                                        it.type,
                                        it.price,
                                        it.priceAmountMicros,
                                        it.priceCurrencyCode,
                                        it.originalPrice,
                                        it.originalPriceAmountMicros,
                                        it.title,
                                        it.description,
                                        it.subscriptionPeriod,
                                        it.freeTrialPeriod,
                                        it.introductoryPrice,
                                        it.introductoryPriceAmountMicros,
                                        it.introductoryPricePeriod,
                                        it.introductoryPriceCycles.toString(),
                                        it.iconUrl,
                                        false
                                )
                            }))
                        }
                    } else {
                        if (billingResponse != BillingResponse.OK) {
                            logBillingError(
                                    BillingException(billingResponse),
                                    "getPurchasesDetails($skuType, ${skuIds.joinToString()})",
                                    billingResult.debugMessage
                            )
                        }
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(Result(billingResponse, emptyList()))
                        }
                    }
                }

                val skuTypeString = if (skuType == BillingSkuType.INAPP) {
                    BillingClient.SkuType.INAPP
                } else {
                    BillingClient.SkuType.SUBS
                }

                Timber.d("calling billingClient.querySkuDetailsAsync(skuTypeString = $skuTypeString, skuIds = ${skuIds.toString()})")
                billingClient.querySkuDetailsAsync(
                        SkuDetailsParams.newBuilder()
                                .setType(skuTypeString)
                                .setSkusList(skuIds)
                                .build(),
                        listener
                )
            }, { code ->
                if (!emitter.isDisposed) {
                    emitter.onSuccess(Result(code.toBillingResponse(), emptyList()))
                }
            })
        }).observeOn(Schedulers.io())
    }

    /**
     * The query runs on each subscription, so buyProductObs and the recovery in onPurchasesUpdated
     * each get current data.
     */
    override fun getPurchasesObs(skuType: BillingSkuType): Observable<Result<List<BillingPurchase>>> {
        return Observable.create(object : ObservableOnSubscribe<Result<List<BillingPurchase>>> {
            override fun subscribe(emitter: ObservableEmitter<Result<List<BillingPurchase>>>) {
                getPurchasesEmitter(skuType, emitter)
            }
        })
    }

    /**
     * Returns the purchase itself when its signature matches the signed JSON, and null otherwise;
     * an IOException during verification also counts as invalid.
     */
    private fun validatePurchase(purchase: Purchase): Purchase? {
        val signedData = purchase.originalJson
        val signature = purchase.signature
        val isValid = try {
            BillingSecurity.verifyPurchase(buildPublicKey(), signedData, signature)
        } catch (e: IOException) {
            Timber.e(e, "Got an exception trying to validate a purchase")
            false
        }

        Timber.d("BillingPurchase $purchase has ${if (isValid) "valid" else "invalid"} signature")
        return if (isValid) purchase else null
    }

    /**
     * The key is rebuilt on each call from four pieces, alternately passed through trim and
     * unshuffle in the companion object, and then joined in order.
     */
    private fun buildPublicKey(): String {
        return trim("Idx2QvhLH57KF1HLNB4zHc/nhTCQeK5xxZT6bOq6X21fvnvf/NuKyqAEQACKgCBIIMA8QACOAAFEQAB0w9GikhqkgBNAjIBIIM") +
            unshuffle("ytaIR7KBGQbDyZDRwEwLoU13QuUEN/mH0YULa6BKjSyzOwzXBLva918uSsY0EUAg7e4evmi59kdwuHFyUc6YVHzhoNecjsg5DH") +
            trim("1PGx4btDfKfDDGKwnCPdGsxFQNO8kbTfx5F0PmKFxGpy8mly6pNkeKhlcGhNQM5vZiLQXXxl+y7WVbr5Wwzf3DdKmMhuC+2PrH") +
            unshuffle("nBNA7QhAADHISw2GQ83FfTu5MD4CbpRUrBIDwx+/3oZOrABv0L8HarOjlGNYzO4KUoWl2+CbsSqxl1UCrDS5thio77sJzjmgAM")
    }

    /**
     * queryPurchases is called synchronously inside the connect callback, so the single result is
     * emitted on whatever thread runs that callback.
     */
    private fun getPurchasesEmitter(
        skuType: BillingSkuType,
        emitter: ObservableEmitter<Result<List<BillingPurchase>>>
    ) {
        connectToService({
            val skuTypeString = if (skuType == BillingSkuType.INAPP) {
                BillingClient.SkuType.INAPP
            } else {
                BillingClient.SkuType.SUBS
            }

            Timber.d("calling billingClient.queryPurchases($skuTypeString)")
            val purchasesResult = billingClient.queryPurchases(skuTypeString)

            val billingResponse = purchasesResult.billingResult.responseCode.toBillingResponse()

            when (billingResponse) {
                BillingResponse.OK -> {
                    // A null list counts as empty. Purchases with invalid signatures are dropped,
                    // so the result can have fewer entries than the query returned.
                    val purchaseList = purchasesResult.purchasesList ?: emptyList<Purchase>()

                    Timber.d("getPurchases($skuType). purchases = $purchaseList")

                    val correctPurchases = purchaseList.filter { x -> validatePurchase(x)?.let { true } == true }
                    val billingPurchases = correctPurchases.map { it.toBillingPurchase() }
                    emitter.onNextSafe(Result(billingResponse, billingPurchases))
                }

                else -> {
                    emitter.onNextSafe(Result(billingResponse, emptyList()))
                    logBillingError(
                        BillingException(billingResponse),
                        "getPurchases($skuType)",
                        purchasesResult.billingResult.debugMessage
                    )
                }
            }
        }, {
            emitter.onNextSafe(Result(it.toBillingResponse(), emptyList()))
        })
    }

    /**
     * Runs every queued success callback and then empties both lists, so the error callbacks
     * queued with them are dropped.
     */
    private fun clearPendingCallbacks() {
        connectCallbacks.forEach { onConnect ->
            onConnect()
        }
        connectCallbacks.clear()
        errorCallbacks.clear()
    }

    /**
     * Every request queues one callback pair and then either runs the queue at once or starts a
     * single connection whose outcome runs the whole queue. Requests made in the meantime share
     * that one connection.
     */
    private fun connectToService(
        onConnect: () -> Unit,
        onError: (Int) -> Unit
    ) {
        connectCallbacks.add(onConnect)
        errorCallbacks.add(onError)

        // When the client is ready, or a connection is already being made, the queue is run right
        // away instead of starting another connection.
        if (billingClient.isReady || connecting) {
            clearPendingCallbacks()
            return
        }

        // Set before startConnection so that calls arriving while setup is pending do not start a
        // second connection.
        connecting = true
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode = billingResult.responseCode

                // The billing client is ready. You can query purchases here.
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    // On success all callbacks queued during setup run in the order they were
                    // added.
                    clearPendingCallbacks()
                } else {
                    logBillingError(BillingException(responseCode.toBillingResponse()), "onBillingSetupFinished()", billingResult.debugMessage)
                    // On failure every queued error callback receives the raw library code, so
                    // each caller converts it to its own result.
                    errorCallbacks.forEach { onError ->
                        onError(responseCode)
                    }

                    connectCallbacks.clear()
                    errorCallbacks.clear()
                }
                // Cleared after either outcome, so the next request tries to connect again if the
                // client is not ready.
                connecting = false
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Play's billing is missing on devices without Google Play, where BILLING_UNAVAILABLE is no fault.
     */
    private fun isBillingUnavailableExpected(): Boolean =
        activity.packageManager.getLaunchIntentForPackage("com.android.vending") == null

    /**
     * Helpers used by buildPublicKey to turn the stored pieces into key text.
     */
    companion object {

        /**
         * Despite its name, this only reverses the string; for example, "abc" becomes "cba".
         */
        fun trim(string: String): String = string.reversed()

        // Restores a string whose characters were interleaved from both ends.
        fun unshuffle(string: String): String {
            val sb = StringBuilder(string.length)

            // Characters at even positions go to the front in order, and characters at odd
            // positions fill the back in reverse. For example, "abcde" becomes "acedb": a, then b
            // after it, c inserted at 1, d at 2, and e at 2.
            string.forEachIndexed { index, c ->
                val half = index / 2
                if (index % 2 == 0) {
                    sb.insert(half, c)
                } else {
                    val pos = sb.length - half
                    if (pos > sb.length) {
                        sb.append(c)
                    } else {
                        sb.insert(pos, c)
                    }
                }
            }

            return sb.toString()
        }
    }
}
