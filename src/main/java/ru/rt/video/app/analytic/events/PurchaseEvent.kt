/*
 * Holds one purchase's data for analytics. The var fields start null and can be filled in after
 * the event is built, for example once a result or order id is known.
 */
package ru.rt.video.app.analytic.events

import ru.rt.video.app.networkdata.data.UsageModel

/**
 * Unless a caller passes its own payMethod, the fixed text default is used. contentId may be null,
 * but contentName and currency are required.
 */
data class PurchaseEvent(
    val label: String,
    val purchasePeriod: Int,
    val payMethod: String = "Through app market",
    val purchaseCost: Int,
    var purchaseFull: String? = null,
    var videoFormat: AnalyticVodVideoFormats? = null,
    var trigger: String? = null,
    val usageModel: UsageModel? = null,
    var purchaseResult: String? = null,
    var orderId: String? = null,
    val contentName: String,
    val contentId: Int?,
    val currency: String
)
