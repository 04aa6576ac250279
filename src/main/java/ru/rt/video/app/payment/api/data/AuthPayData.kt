/*
 * Serializable payment authorization data, where the currency defaults to RUB and reqTime defaults
 * to the current time, formatted anew at each construction.
 */
package ru.rt.video.app.payment.api.data

import ru.rt.video.app.payment.api.utils.formatPaymentDate
import java.io.Serializable
import java.util.Date

data class AuthPayData(
    val orderId: String,
    val payAmount: Int,
    val payCurrId: String = "RUB",
    val reqTime: String = formatPaymentDate(Date())
) : Serializable
