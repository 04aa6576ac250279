/*
 * Picks a layout for each action in a leanback guided step with PIN actions. Leanback gets each
 * action's view type from getItemViewType, onCreateViewHolder inflates the layout that
 * onProvideItemLayoutId maps that type to, and onBindViewHolder fills the remember-PIN row.
 */
package com.tordaria.zabava.ui.pin.view

import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.TextView
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.leanback.R as LeanbackR
import com.tordaria.zabava.tv.R as TvR
import ru.devcm.livetv.R

class PinActionsStylist : GuidedActionsStylist() {

    companion object {
        /**
         * Action ids are matched in getItemViewType and onBindViewHolder, and the *_TYPE values
         * are the view types they map to.
         */
        const val NON_CLICKABLE_ACTION = 3L
        const val CLICKABLE_ACTION_1 = 4L
        const val NON_CLICKABLE_ACTION_TYPE = 1
        const val CLICKABLE_ACTION_1_TYPE = 2
        const val CLICKABLE_ACTION_2_TYPE = 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val contentView = onProvideItemLayoutId(viewType)
        return ViewHolder(LayoutInflater.from(parent.context).inflate(contentView, parent, false), false)
    }

    @LayoutRes
    override fun onProvideItemLayoutId(viewType: Int): Int {
        // Type 3 has no case here, so an action with id 7 gets type 3 and the stock leanback item
        // layout.
        return when (viewType) {
            NON_CLICKABLE_ACTION_TYPE -> R.layout.remember_pin_action
            CLICKABLE_ACTION_1_TYPE -> R.layout.reset_pin_action
            else -> LeanbackR.layout.lb_guidedactions_item
        }
    }

    override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
        // After the default binding, the checkbox and label of the remember_pin_action layout are
        // set, so that layout must contain both ids.
        super.onBindViewHolder(vh, action)
        when (action.id) {
            NON_CLICKABLE_ACTION -> {
                val c = vh.itemView.context
                val cb = vh.itemView.findViewById<CheckBox>(
                    TvR.id.rememberPin)
                cb.isChecked = action.isChecked
                val tv = vh.itemView.findViewById<TextView>(
                    TvR.id.rememberPinText)
                tv.text = c.getString(R.string.pin_remember)
            }
        }
    }

    override fun getItemViewType(action: GuidedAction): Int {
        return when (action.id) {
            NON_CLICKABLE_ACTION -> NON_CLICKABLE_ACTION_TYPE
            CLICKABLE_ACTION_1 -> CLICKABLE_ACTION_1_TYPE
            else -> CLICKABLE_ACTION_2_TYPE
        }
    }
}
