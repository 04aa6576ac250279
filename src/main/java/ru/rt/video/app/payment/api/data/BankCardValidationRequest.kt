package ru.rt.video.app.payment.api.data

import java.io.Serializable

/**
 * reqType defaults to "cardRegister", so callers set it only for other request types.
 */
data class BankCardValidationRequest(
    val authPay: AuthPayData,
    // CVC карты
    val cardCvc: String,
    // Месяц окончания действия карты
    val cardExpMonth: Int,
    // Год окончания действия карты
    val cardExpYear: Int,
    // Имя владельца карты
    val cardHolder: String,
    // номер карты
    val cardNumber: String,
    // Идентификатор запроса
    val reqId: String,
    val reqType: String = "cardRegister"
) : Serializable
