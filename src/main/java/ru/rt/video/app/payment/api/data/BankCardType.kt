/*
 * Card brands known to the API, with UNKNOWN for any unmatched type string.
 */
package ru.rt.video.app.payment.api.data

enum class BankCardType {
    VISA, MASTERCARD, MAESTRO, MIR, EC_MC, UNKNOWN
}
