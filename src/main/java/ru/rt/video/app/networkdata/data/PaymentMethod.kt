/*
 * Serializable payment option record; the card number may be null and the payment types are plain
 * strings.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class PaymentMethod(
        val cardNumber: String?,
        val description: String,
        val id: Int,
        val name: PaymentName,
        val paymentTypes: ArrayList<String>
) : Serializable
