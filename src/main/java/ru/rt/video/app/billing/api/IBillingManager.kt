package ru.rt.video.app.billing.api

import android.app.Activity
import io.reactivex.Observable
import io.reactivex.Single
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingSkuDetails
import ru.rt.video.app.billing.api.data.BillingSkuType
import ru.rt.video.app.billing.api.data.Result
import ru.rt.video.app.billing.api.security.BillingObfuscatedKey

/**
 * Purchases through Google Play: buying and consuming products, subscriptions, owned purchases and
 * product details. Results carry the billing response code and never fail the stream.
 */
interface IBillingManager {
    fun onCreate(activity: Activity, obfuscatedKey: BillingObfuscatedKey)
    fun onRestart(activity: Activity, obfuscatedKey: BillingObfuscatedKey)
    fun onDestroy(currentActivity: Activity)
    fun consumeProductObs(purchaseToken: String): Observable<Result<String>>
    fun buyAndConsumeProductObs(skuId: String): Observable<Result<BillingPurchase?>>
    fun buyProductObs(skuId: String): Observable<Result<BillingPurchase?>>
    fun buySubscriptionObs(skuId: String): Observable<Result<BillingPurchase?>>
    fun getPurchasesDetailsObs(skuType: BillingSkuType, skuIds: List<String>): Single<Result<List<BillingSkuDetails>>>
    fun getPurchasesObs(skuType: BillingSkuType): Observable<Result<List<BillingPurchase>>>
}
