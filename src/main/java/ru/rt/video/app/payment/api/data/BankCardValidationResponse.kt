package ru.rt.video.app.payment.api.data

import java.io.Serializable
import java.util.Date

/**
 * Only the two status codes are non-null; every other field may be absent.
 */
data class BankCardValidationResponse(
    // код результата проведения запроса
    val reqStatus: Int,
    // Идентификатор запроса
    val reqId: String?,
    // Время запроса
    val reqTime: Date?,
    // код результата проведения операции привязки карты
    val registerStatus: Int,
    // Уникальный идентификатор привязанной карты
    val cardId: String?,
    // Информация о карте
    val cardInfo: BankCardInfo?,
    // Сообщение об ошибке
    val reqUserMsg: String?
) : Serializable
