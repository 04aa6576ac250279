/*
 * Holds a product's details from Play. The price strings are for display, while each Micros field
 * counts millionths of the currency unit, so 199000000 means 199.00. The periods and cycles stay
 * as strings.
 */
package ru.rt.video.app.billing.api.data

data class BillingSkuDetails(
    val originalJson: String,
    val sku: String,
    val type: String,
    val price: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val originalPrice: String,
    val originalPriceAmountMicros: Long,
    val title: String,
    val description: String,
    val subscriptionPeriod: String,
    val freeTrialPeriod: String,
    val introductoryPrice: String,
    val introductoryPriceAmountMicros: Long,
    val introductoryPricePeriod: String,
    val introductoryPriceCycles: String,
    val iconUrl: String,
    val isRewarded: Boolean,
)
