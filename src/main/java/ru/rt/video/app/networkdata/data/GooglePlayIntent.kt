/*
 * Carries the fields of one Google Play purchase: order, product, package, token, state and time.
 */
package ru.rt.video.app.networkdata.data

data class GooglePlayIntent(
    val developerPayload: String,
    val orderId: String,
    val packageName: String,
    val productId: String,
    val purchaseState: Int,
    val purchaseTime: Long,
    val purchaseToken: String
)
