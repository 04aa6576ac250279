/*
 * Describes one purchase with its amount, currency, method, status and time as a Serializable
 * record, plus string constants for payment types.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable
import java.util.Date

data class Purchase(
    val amount: Int,
    val contentId: Int,
    val contentType: ContentType?,
    val currency: Currency,
    val currentSymbol: String,
    val description: String,
    val paymentMethod: PaymentMethod,
    val status: PurchaseStatus,
    val statusText: String,
    val textAmount: String,
    val tickedId: String,
    val timestamp: Date
) : Serializable

const val RECURRENT_PAYMENT_TYPE: String = "recurrent_payment"
const val ONETIME_PAYMENT_TYPE: String = "one_time_payment"
const val REFILL_PAYMENT_TYPE: String = "account_refill"
