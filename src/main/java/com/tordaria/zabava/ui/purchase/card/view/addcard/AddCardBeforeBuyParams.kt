/*
 * Input for adding a card before buying, carrying the chosen purchase option.
 */
package com.tordaria.zabava.ui.purchase.card.view.addcard

import ru.rt.video.app.networkdata.data.PurchaseOption

class AddCardBeforeBuyParams(
        val purchase: PurchaseOption,
        withSaveCardItem: Boolean
) : InputParams(withSaveCardItem)
