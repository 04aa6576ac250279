/*
 * Outcome of a purchase flow: either a failure or a success that carries the purchase option
 * bought.
 */
package ru.rt.video.app.billing.api.data

import ru.rt.video.app.networkdata.data.PurchaseOption

sealed class BillingState {
    class Fail(throwable: Throwable) : BillingState()

    class Success(val purchaseOption: PurchaseOption) : BillingState()
}
