/*
 * A Leanback details action that exposes its id, title and enabled flag as properties and adds a
 * mutable visibility flag that defaults to true.
 */
package com.tordaria.zabava.ui.mediaitem.details.widget

import android.graphics.drawable.Drawable

import androidx.leanback.widget.Action

open class CustomAction(
        val actionId: Long = -1,
        val title: CharSequence = "",
        sequence: CharSequence? = null,
        drawable: Drawable? = null,
        val enabled: Boolean = true
    ) : Action(actionId, title, sequence, drawable) {

    /**
     * Whether the action may be shown; PurchaseHelper sets it for a purchase action.
     */
    var actionVisible: Boolean = true

    constructor(id: Long, title: CharSequence) : this(id, title, null)

    /**
     * Delegates with no second label or icon, then overrides the default visibility.
     */
    constructor(id: Long, title: CharSequence, actionVisible: Boolean) : this(id, title, null) {
        this.actionVisible = actionVisible
    }
}
