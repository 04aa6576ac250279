/*
 * Reports whether a bank card deletion succeeded, with an optional notification.
 */
package ru.rt.video.app.payment.api.data

import ru.rt.video.app.networkdata.data.push.PushMessage

data class DeleteBankCardResponse(
    val notification: PushMessage?,
    val success: Boolean,
)
