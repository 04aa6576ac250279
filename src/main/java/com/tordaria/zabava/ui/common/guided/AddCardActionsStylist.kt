/*
 * Styles a Leanback guided card-entry form: fixed action ids pick view types, types pick layouts
 * and holder classes, and binding fills each field from its action. The number and expiry fields
 * get input masks kept in the public watcher fields, so a rebind swaps a mask instead of stacking
 * a second one. Leaving any text field stores its text in editTitle and tells
 * actionChangeListener. A two-column grid pairs the second and third actions, and a nested stylist
 * styles the buttons.
 */
package com.tordaria.zabava.ui.common.guided

import ru.rt.video.app.ext.view.makeInvisible
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.ext.view.inflate
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.recyclerview.widget.GridLayoutManager
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.tordaria.zabava.tv.R as TvR
import ru.devcm.livetv.R
import ru.rt.video.app.payment.api.utils.ValidThruInputCorrector

open class AddCardActionsStylist : GuidedActionsStylist() {

    var numberWatcher: TextWatcher? = null
    var dateWatcher: TextWatcher? = null
    var actionChangeListener: OnActionChangeListener? = null

    override fun onProvideItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            VIEW_TYPE_NUMBER -> R.layout.buy_with_card_action_number_item
            VIEW_TYPE_CHECKABLE -> R.layout.buy_with_card_action_checkable_item
            VIEW_TYPE_DATE -> R.layout.buy_with_card_action_date_item
            VIEW_TYPE_CVV -> R.layout.buy_with_card_action_cvv_item
            else -> super.onProvideItemLayoutId(viewType)
        }
    }

    /**
     * Picks the view type from the action id, so the form's fields are recognized only by these
     * fixed ids; any other id falls back to the base stylist.
     */
    override fun getItemViewType(action: GuidedAction): Int {
        return when (action.id) {
            ACTION_CARD_NUMBER -> VIEW_TYPE_NUMBER
            ACTION_SAVE_CARD -> VIEW_TYPE_CHECKABLE
            ACTION_DATE -> VIEW_TYPE_DATE
            ACTION_CVV -> VIEW_TYPE_CVV
            else -> super.getItemViewType(action)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
        val view = super.onCreateView(inflater, viewGroup)
        actionsGridView.windowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE
        val context = actionsGridView.context
        // Two spans per row: getSpanSize gives positions 1 and 2 one span each, so they share a
        // row, and every other position takes both spans. With four actions the rows read 0, then
        // 1 and 2, then 3.
        val gridLayoutManager = GridLayoutManager(context, 2)

        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (position) {
                    // позиции 1 и 2 занимают по одной колонке
                    1, 2 -> 1
                    else -> 2
                }
            }
        }

        actionsGridView.layoutManager = gridLayoutManager
        return view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates the layout chosen for the view type; the four form types wrap it in their own
        // holder classes so onBindViewHolder can tell them apart.
        val view = parent.inflate(onProvideItemLayoutId(viewType))
        return when (viewType) {
            VIEW_TYPE_NUMBER -> InputFieldViewHolder(view)
            VIEW_TYPE_CVV -> CvvViewHolder(view)
            VIEW_TYPE_CHECKABLE -> SelectableViewHolder(view)
            VIEW_TYPE_DATE -> DateViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)
        // Every text field holder gets this listener on each bind, replacing the earlier one
        // because a view keeps only one; on focus loss the typed text becomes editTitle before the
        // listener is told.
        if (vh is EditTextViewHolder) {
            val editText = vh.itemView.findViewById<AppCompatEditText>(R.id.guidedactions_item_title)
            editText.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    if (!hasFocus) {
                        action.editTitle = editText.text.toString()
                        actionChangeListener?.onActionSelected(action)
                    }
                }
            })
        }

        if (vh is InputFieldViewHolder) {
            val itemView = vh.itemView
            val editText = itemView.findViewById<AppCompatEditText>(R.id.guidedactions_item_title)
            editText.setText(action.editTitle)
            editText.hint = action.description
            // Four digit groups of four, four, four and seven, in the mask library's syntax where
            // 0 stands for a digit.
            val mask = MaskedTextChangedListener("[0000] [0000] [0000] [0000000]",
                    false, editText, null, null)
            // Detaches the mask kept from a previous bind before attaching the new one, so a
            // rebound field is not formatted by two masks.
            editText.removeTextChangedListener(numberWatcher)
            numberWatcher = mask
            editText.addTextChangedListener(mask)
            if (action.icon != null) {
                itemView.findViewById<AppCompatImageView>(TvR.id.icon).setImageDrawable(action.icon)
                itemView.findViewById<AppCompatImageView>(TvR.id.icon).makeVisible()
            } else {
                itemView.findViewById<AppCompatImageView>(TvR.id.icon).makeInvisible()
            }
        } else if (vh is CvvViewHolder) {
            val itemView = vh.itemView
            val editText = itemView.findViewById<AppCompatEditText>(R.id.guidedactions_item_title)
            editText.setText(action.editTitle)
            editText.hint = action.description
            // Only the CVV field copies the action's inputType; the other branches don't set one.
            editText.inputType = action.inputType
        } else if (vh is DateViewHolder) {
            val itemView = vh.itemView
            val editText = itemView.findViewById<AppCompatEditText>(R.id.guidedactions_item_title)
            editText.setText(action.editTitle)
            editText.hint = action.description
            // Two digits, a slash, two digits; the curly braces make the slash part of the kept
            // text, and the corrector is handed the same field.
            val mask = MaskedTextChangedListener("[00]{/}[00]", false, editText, null, ValidThruInputCorrector(null, editText, true))
            editText.removeTextChangedListener(dateWatcher)
            dateWatcher = mask
            editText.addTextChangedListener(mask)
        } else if (vh is SelectableViewHolder) {
            val itemView = vh.itemView
            val checkBox = itemView.findViewById<CheckBox>(TvR.id.check_box)
            checkBox.isChecked = action.isChecked
        }
    }

    /**
     * As in GuidedInputActionsStylist: the title takes the editTitle Leanback filled before editing
     * ends, so the card fields keep the last typed value.
     */
    override fun onEditingModeChange(vh: ViewHolder, editing: Boolean, withTransition: Boolean) {
        if (!editing) vh.action.editTitle?.let { vh.action.title = it }
        super.onEditingModeChange(vh, editing, withTransition)
    }

    /**
     * Shared base of the three text field holders, matched in onBindViewHolder to add the focus
     * write-back; false marks a top-level action, not a sub-action.
     */
    abstract inner class EditTextViewHolder internal constructor(v: View)
        : GuidedActionsStylist.ViewHolder(v, false)

    inner class InputFieldViewHolder internal constructor(v: View) : EditTextViewHolder(v)

    inner class CvvViewHolder internal constructor(v: View) : EditTextViewHolder(v)

    inner class DateViewHolder internal constructor(v: View) : EditTextViewHolder(v)

    inner class SelectableViewHolder internal constructor(v: View) : ViewHolder(v, false)

    /**
     * Button-list stylist: setAsButtonActions in init switches it to button mode, every button
     * uses one layout, and each bind copies the action's focusable flag so a non-focusable button
     * cannot be reached.
     */
    internal class ButtonActionsStylist : GuidedActionsStylist() {

        init {
            setAsButtonActions()
        }

        override fun onProvideItemLayoutId(): Int {
            return R.layout.buy_with_card_action_button_item
        }

        override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
            val view = super.onCreateView(inflater, viewGroup)
            actionsGridView.windowAlignment = BaseGridView.WINDOW_ALIGN_LOW_EDGE
            return view
        }

        override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
            super.onBindViewHolder(vh, action)
            val itemView = vh.itemView
            itemView.isFocusable = action.isFocusable
        }
    }

    private companion object {
        /**
         * These values must differ from each other and from the base stylist's own view types, or
         * layouts and holders would be mixed up.
         */
        const val VIEW_TYPE_NUMBER = 10
        const val VIEW_TYPE_CVV = 40
        const val VIEW_TYPE_DATE = 30
        const val VIEW_TYPE_CHECKABLE = 20

        const val ACTION_CARD_NUMBER = 1L
        const val ACTION_SAVE_CARD = 6L
        const val ACTION_DATE = 2L
        const val ACTION_CVV = 3L
    }

    /**
     * Receives the action whose text field lost focus, with editTitle already updated.
     */
    interface OnActionChangeListener {
        fun onActionSelected(action: GuidedAction)
    }
}
