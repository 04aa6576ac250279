/*
 * Pairs a ticket's status and id with an optional notification, null by default.
 */
package ru.rt.video.app.networkdata.data

import ru.rt.video.app.networkdata.data.push.PushMessage

data class TicketResponse(val status: TicketStatus, val ticketId: String, val notification: PushMessage? = null)
