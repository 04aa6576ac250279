/*
 * Purchase parameters for a newly entered card; saveCard also decides whether confirm shows the
 * trial title.
 */
package com.tordaria.zabava.ui.purchase.card.view.buy

import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.payment.api.data.InputCardData

class BuyWithNewCardInputParams(
    purchaseOption: PurchaseOption,
    val cardData: InputCardData,
    val saveCard: Boolean
) : InputParams(purchaseOption)
