/*
 * Purchase result: a success flag plus nullable order, ticket and status, where only notification
 * may be omitted.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable
import ru.rt.video.app.networkdata.data.push.PushMessage

data class BuyContentResponse(
    val notification: PushMessage? = null,
    val orderId: String?,
    val status: TicketStatus?,
    val success: Boolean,
    val ticketId: String?
) : Serializable
