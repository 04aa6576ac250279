/*
 * Holds a payment method, which may be null, together with whether card linking is offered.
 */
package ru.rt.video.app.billing.api

import ru.rt.video.app.networkdata.data.PaymentMethod

data class PaymentMethodInfo(
    val paymentMethod: PaymentMethod?,
    val isCardLinkAvailable: Boolean
)
