package ru.rt.video.app.push.api.events

import ru.rt.video.app.networkdata.data.PurchaseOption

/**
 * Purchase events: a purchase succeeded, content was purchased.
 */
interface IBillingEvents {
    fun notifyPurchaseSuccess(purchaseOption: PurchaseOption)
    fun notifyContentPurchased(purchaseOption: PurchaseOption)
}
