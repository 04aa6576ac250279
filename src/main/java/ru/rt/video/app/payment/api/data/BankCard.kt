/*
 * Bank card model from the payment API, Serializable so it can be passed whole; its companion
 * builds a placeholder card and maps a raw type string onto BankCardType.
 */
package ru.rt.video.app.payment.api.data

import java.io.Serializable

// Модельные классы api для привязки и проверки банковских карт
data class BankCard(
    val bankName: String,
    val cardNumber: String,
    val id: Int,
    val isActive: Boolean,
    val isAuth: Boolean,
    val isDefault: Boolean,
    val phoneNumber: String,
    val registerTime: Int,
    val systemReg: String,
    val type: String
) : Serializable {
    companion object {
        /**
         * registerTime is the current time in whole seconds since the epoch, narrowed to Int.
         */
        fun generateFake() = BankCard("Test Bank", "0000 0000 0000 00000", 0, true, false, true, "345-67-89", (System.currentTimeMillis() / 1000).toInt(), "", "visa")
        /**
         * Case is ignored, so "Visa" gives VISA; any string not listed gives UNKNOWN.
         */
        fun convertFromStringToBankCardType(type: String): BankCardType = when (type.toLowerCase()) {
            "visa" -> BankCardType.VISA
            "mastercard" -> BankCardType.MASTERCARD
            "ec/mc" -> BankCardType.EC_MC
            "maestro" -> BankCardType.MAESTRO
            "mir" -> BankCardType.MIR
            else -> BankCardType.UNKNOWN
        }
    }
}
