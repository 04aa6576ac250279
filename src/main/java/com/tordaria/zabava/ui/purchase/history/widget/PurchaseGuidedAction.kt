/*
 * Guided action with an isMainVisible flag. Its builder applies the base GuidedAction values, then
 * copies mainVisible, which defaults to false.
 */
package com.tordaria.zabava.ui.purchase.history.widget

import android.content.Context

import androidx.leanback.widget.GuidedAction

open class PurchaseGuidedAction : GuidedAction() {

    var isMainVisible = false

    class Builder(context: Context) : GuidedAction.BuilderBase<Builder>(context) {
        var mainVisible = false

        fun build(): PurchaseGuidedAction = PurchaseGuidedAction().also {
            applyValues(it)
            it.isMainVisible = mainVisible
        }
    }

}
