/*
 * Serializable payment-methods reply with the method list, current method id, refill amount range
 * and availability flags.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class PaymentMethodsResponse(
        val currentPaymentMethodId: Int,
        val isAccountRefillAvailable: Boolean,
        val isCardLinkAvailable: Boolean,
        val items: ArrayList<PaymentMethod>,
        val refillAmountMax: Int,
        val refillAmountMin: Int,
        val totalItems: Int
) : Serializable
