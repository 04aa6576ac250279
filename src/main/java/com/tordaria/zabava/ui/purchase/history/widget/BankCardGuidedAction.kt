/*
 * Extends the purchase guided action with a BankCard. Its builder sets the standard GuidedAction
 * fields through applyValues, then sets the main flag and the card.
 */
package com.tordaria.zabava.ui.purchase.history.widget

import android.content.Context

import androidx.leanback.widget.GuidedAction

import ru.rt.video.app.payment.api.data.BankCard

class BankCardGuidedAction : PurchaseGuidedAction() {

    var bankCard: BankCard? = null

    class Builder(context: Context) : GuidedAction.BuilderBase<Builder>(context) {
        var mainVisible = false
        var bankCard: BankCard? = null

        fun bankCard(bankCard: BankCard): Builder = apply { this.bankCard = bankCard }

        /**
         * If bankCard() was never called, the built action's bankCard stays null.
         */
        fun build(): BankCardGuidedAction = BankCardGuidedAction().also {
            applyValues(it)
            it.isMainVisible = mainVisible
            it.bankCard = bankCard
        }
    }
}
