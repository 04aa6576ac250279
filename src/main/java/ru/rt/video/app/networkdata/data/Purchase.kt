package ru.rt.video.app.networkdata.data

import java.io.Serializable
import java.util.Date

/**
 * Only contentType may be null. Every field type must stay Serializable, or serializing a Purchase
 * fails.
 */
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
