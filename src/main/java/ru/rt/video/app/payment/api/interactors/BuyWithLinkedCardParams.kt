/*
 * Card purchase parameters that pair an existing BankCard with a PaymentMethod, as one
 * BuyWithCardParams case.
 */
package ru.rt.video.app.payment.api.interactors

import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.payment.api.data.BankCard

class BuyWithLinkedCardParams(
    val paymentMethod: PaymentMethod,
    val bankCard: BankCard,
) : BuyWithCardParams()
