package ru.rt.video.app.billing

import com.android.billingclient.api.Purchase
import io.reactivex.ObservableEmitter
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingResponse

/** Emits unless the subscriber has gone: billing callbacks may come after it left. */
fun <T : Any> ObservableEmitter<T>.onNextSafe(value: T) {
    if (!isDisposed) {
        onNext(value)
    }
}

/** A BillingClient.BillingResponseCode (-3..8, in the enum's order) as a BillingResponse; unknown codes are ERROR. */
fun Int.toBillingResponse(): BillingResponse =
    BillingResponse.values().getOrElse(this - BillingClientCodes.FIRST) { BillingResponse.ERROR }

private object BillingClientCodes {
    const val FIRST = com.android.billingclient.api.BillingClient.BillingResponseCode.SERVICE_TIMEOUT
}

fun Purchase.toBillingPurchase(): BillingPurchase =
    BillingPurchase(
        originalJson,
        skus.firstOrNull().orEmpty(),
        purchaseToken,
        orderId,
        packageName,
        purchaseTime,
        signature
    )
