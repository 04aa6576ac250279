/*
 * Six states of binding a bank card, including failure and cancellation.
 */
package ru.rt.video.app.payment.api.data

enum class BindBankCardState {
    INITIALIZED,
    STARTED,
    VERIFIED,
    CONFIRMED,
    FAILED,
    CANCELLED
}
