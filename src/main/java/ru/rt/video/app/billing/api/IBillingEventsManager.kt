package ru.rt.video.app.billing.api

import io.reactivex.Observable
import ru.rt.video.app.billing.api.data.BillingState
import ru.rt.video.app.billing.api.data.PurchaseStatus
import ru.rt.video.app.networkdata.data.PurchaseOption

/**
 * Billing events for the screens: the purchase flow's state, purchased content and purchase status.
 */
interface IBillingEventsManager {
    val billingState: Observable<BillingState>
    val contentWasPurchased: Observable<PurchaseOption>
    val purchaseStatus: Observable<PurchaseStatus>

    fun postBillingFail(exception: Throwable)
}
