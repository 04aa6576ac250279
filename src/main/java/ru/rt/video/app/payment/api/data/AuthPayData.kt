package ru.rt.video.app.payment.api.data

import io.reactivex.internal.operators.single.SingleInternalHelper
import java.io.Serializable
import java.util.Date

/**
 * Default arguments are evaluated on each construction, so each instance derives its reqTime from
 * the current Date.
 */
data class AuthPayData(
    val orderId: String,
    val payAmount: Int,
    val payCurrId: String = "RUB",
    val reqTime: String = SingleInternalHelper.a(Date())
) : Serializable
