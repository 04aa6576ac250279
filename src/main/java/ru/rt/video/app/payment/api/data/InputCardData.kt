/*
 * Carries a card number, card date and CVV, plus a flag saying whether to save the card.
 */
package ru.rt.video.app.payment.api.data

import java.io.Serializable
import java.util.Date

data class InputCardData(
    val cardNumber: String,
    val cardDate: Date,
    val cardCvv: String,
    val isNeedToSaveCard: Boolean
) : Serializable
