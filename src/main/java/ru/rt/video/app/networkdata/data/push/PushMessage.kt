package ru.rt.video.app.networkdata.data.push

import java.io.Serializable

import ru.rt.video.app.networkdata.data.mediaview.Target

/**
 * Модель данных Push-уведомления
 */
data class PushMessage(
    val eventCode: String? = null,
    val eventType: EventType? = null,
    val display: DisplayData? = null,
    val paymentDetails: PaymentDetails? = null,
    val accountStatus: PushAccountStatus? = null,
    val search: SearchQuery? = null,
    val notification: PopupNotification? = null,
    val target: Target<*>? = null,
    val item: Item? = null,
) : Serializable
