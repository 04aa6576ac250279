package ru.rt.video.app.payment.api.data

import java.io.Serializable

/**
 * Must stay Serializable, since BankCardValidationResponse holds it as a field.
 */
data class BankCardInfo(
    // тип карты
    val cardType: BankCardType,
    // номер карты
    val cardNum: String,
    // название банка
    val bankName: String
) : Serializable
