/*
 * Server reply to an account refill, with an optional notification, order and ticket ids, and
 * success status.
 */
package ru.rt.video.app.payment.api.data

import ru.rt.video.app.networkdata.data.push.PushMessage

data class AccountRefillResponse(
    val notification: PushMessage?,
    val orderId: String,
    val status: String,
    val success: Boolean,
    val ticketId: String
)
