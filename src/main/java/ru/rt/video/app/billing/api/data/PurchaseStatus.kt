/*
 * Reports, for one purchase option, whether buying it has started or has ended.
 */
package ru.rt.video.app.billing.api.data

import ru.rt.video.app.networkdata.data.PurchaseOption

data class PurchaseStatus(
    val purchaseOption: PurchaseOption,
    val status: State
) {

    enum class State {
        STARTED, ENDED
    }
}
