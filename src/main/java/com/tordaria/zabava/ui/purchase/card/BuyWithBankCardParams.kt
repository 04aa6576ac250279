/*
 * Carries what the bank card purchase flow needs: the purchase option, the payment method and
 * whether to save the card.
 */
package com.tordaria.zabava.ui.purchase.card

import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.PurchaseOption

class BuyWithBankCardParams(val purchase: PurchaseOption, val paymentMethod: PaymentMethod, val saveCard: Boolean) : InputParams()
