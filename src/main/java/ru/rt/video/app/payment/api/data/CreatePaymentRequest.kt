package ru.rt.video.app.payment.api.data

import java.io.Serializable

/**
 * Data model request for create new payment.
 *
 * @param reqType type request. Defaults to 'createPayment'.
 * @param orderId order ID
 * @param cardCvc the CVV parameter of the bank card
 * @param cardExpMonth the month of the card expiration date
 * @param cardExpYear the year of the card expiration date
 * @param cardHolder name of the cardholder
 * @param cardNumber bank card number
 * @param payAmount the payment amount
 * @param payCurrId currency for payment. Defaults to 'RUB'
 * @param payTime the time of the payment
 * @param reqTime the time a request was sent from the client
 * @param delay scheduled payment control. Defaults to 1
 * @param confirm confirmation of payment. Defaults to 0
 */
data class CreatePaymentRequest(
    val reqType: String = "createPayment",
    val orderId: String,
    val cardCvc: String,
    val cardExpMonth: Int,
    val cardExpYear: Int,
    val cardHolder: String,
    val cardNumber: String,
    val payAmount: Int,
    val payCurrId: String = "RUB",
    val payTime: String,
    val reqTime: String,
    val delay: Int = 1,
    val confirm: Int = 0
) : Serializable
