/*
 * Purchase request fields; each is nullable and defaults to null, so callers fill only what
 * applies.
 */
package ru.rt.video.app.networkdata.data

data class BuyContentRequest(
    val bankCardId: Int? = null,
    val bonusPriceId: Int? = null,
    val contentId: Int? = null,
    val isConfirmed: Boolean? = null,
    val isShouldLinkCard: Boolean? = null,
    val paymentMethodId: Int? = null,
    val purchaseOptionId: Int? = null,
    val serviceId: Int? = null
)
