/*
 * Styles a Leanback guided step in which the action with one fixed id becomes an editable input
 * row with its own layout. Binding fills that row's text, hint and input type from the action, and
 * adds a focus listener that stores the typed text in editTitle and notifies actionChangeListener
 * when focus leaves. The editing-mode override keeps the title in step with that text. Other
 * actions keep the base stylist's views.
 */
package com.tordaria.zabava.ui.common.guided

import ru.rt.video.app.ext.view.inflate
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import ru.devcm.livetv.R

internal open class GuidedInputActionsStylist : GuidedActionsStylist() {
    /**
     * Receives the action after editTitle already holds the field's text.
     */
    interface OnActionChangeListener {
        fun onActionChanged(action: GuidedAction)
    }
    inner class InputFieldViewHolder internal constructor(view: View) : ViewHolder(view, false)

    var actionChangeListener: OnActionChangeListener? = null

    override fun onProvideItemLayoutId(viewType: Int): Int {
        when (viewType) {
            VIEW_TYPE_REFILL -> return R.layout.refill_account_action
        }

        return super.onProvideItemLayoutId(viewType)
    }

    override fun getItemViewType(action: GuidedAction): Int {
        when (action.id) {
            ACTION_INPUT_AMOUNT -> return VIEW_TYPE_REFILL
        }

        return super.getItemViewType(action)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = parent.inflate(onProvideItemLayoutId(viewType))
        val holder: ViewHolder

        when (viewType) {
            // The holder class is what onBindViewHolder checks to treat the row as an input.
            VIEW_TYPE_REFILL -> holder = InputFieldViewHolder(view)
            else -> holder = super.onCreateViewHolder(parent, viewType)
        }
        return holder
    }

    override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)
        if (vh is InputFieldViewHolder) {
            val editText = vh.itemView.findViewById<AppCompatEditText>(R.id.guidedactions_item_title)
            // Set on every bind, replacing the listener of a reused view so it writes to the newly
            // bound action.
            editText.setOnFocusChangeListener(
                    object : View.OnFocusChangeListener {

                        override fun onFocusChange(v: View, hasFocus: Boolean) {
                            if (!hasFocus) {
                                action.editTitle = editText.text.toString()
                                actionChangeListener?.onActionChanged(action)
                            }
                        }
                    }
            )
            // Text, hint and input type all come from the action, the hint from its description.
            val itemView = vh.itemView
            (itemView.findViewById<View>(R.id.guidedactions_item_title) as AppCompatEditText).setText(action.editTitle)
            (itemView.findViewById<View>(R.id.guidedactions_item_title) as AppCompatEditText).hint = action.description
            (itemView.findViewById<View>(R.id.guidedactions_item_title) as AppCompatEditText).inputType = action.inputType
        }
    }

    /**
     * Leanback puts the typed text into editTitle once it is set, then shows the title when editing
     * ends: the title takes that text first, so the field, its focus write-back and the readers of
     * the title keep the last typed value.
     */
    override fun onEditingModeChange(vh: ViewHolder, editing: Boolean, withTransition: Boolean) {
        if (!editing) vh.action.editTitle?.let { vh.action.title = it }
        super.onEditingModeChange(vh, editing, withTransition)
    }

    private companion object {
        /**
         * Must differ from the base stylist's view types; only ACTION_INPUT_AMOUNT maps to it.
         */
        internal val VIEW_TYPE_REFILL = 11
        internal val ACTION_INPUT_AMOUNT = 1003L
    }
}
