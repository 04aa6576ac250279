/*
 * Request body for an account refill: an amount plus optional card and method choices.
 */
package ru.rt.video.app.payment.api.data

data class AccountRefillBody(
    val amount: Int,
    val bankCardId: Int?,
    val isShouldLinkCard: Boolean?,
    val paymentMethodId: Int?
)
