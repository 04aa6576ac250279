/*
 * Payment push payload: a ticket id paired with the Item it concerns.
 */
package ru.rt.video.app.networkdata.data.push

import java.io.Serializable

data class PaymentDetails(
    val ticketId: String,
    val item: Item
) : Serializable
