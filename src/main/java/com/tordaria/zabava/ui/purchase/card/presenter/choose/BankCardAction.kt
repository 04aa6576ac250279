/*
 * One row of the card chooser, where bankCard is null for the add-card row.
 */
package com.tordaria.zabava.ui.purchase.card.presenter.choose

import ru.rt.video.app.payment.api.data.BankCard
import java.io.Serializable

data class BankCardAction(
        val title: String,
        val subtitle: String,
        val bankCard: BankCard?
) : Serializable
