/*
 * Purchase parameters for paying with a linked card; confirm passes its payment method and bank
 * card onward.
 */
package com.tordaria.zabava.ui.purchase.card.view.buy

import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.payment.api.data.BankCard

class BuyWithLinkedCardInputParams(
    purchaseOption: PurchaseOption,
    val bankCard: BankCard,
    val paymentMethod: PaymentMethod
) : InputParams(purchaseOption)
