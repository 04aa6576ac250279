/*
 * Serializable bundle of a payment method, a card-link flag, the refill amount limits and the
 * amount to refill.
 */
package com.tordaria.zabava.ui.purchase.refill

import java.io.Serializable

import ru.rt.video.app.networkdata.data.PaymentMethod

data class RefillAccountData(
        val paymentMethod: PaymentMethod,
        val isCardLinkAvailable: Boolean,
        val refillAmountMax: Int,
        val refillAmountMin: Int,
        val amount: Int
) : Serializable
