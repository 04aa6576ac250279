/*
 * Pairs a card-binding state and message with optional card data.
 */
package ru.rt.video.app.payment.api.data

data class BindBankCardStatus(
    val cardData: InputCardData?,
    val state: BindBankCardState,
    val message: String
)
