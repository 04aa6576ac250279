/*
 * Styles the guided actions of a log list. Each row uses the log item layout, shows the action
 * title, and takes a text color chosen from the attached API record. onBindViewHolder lets the
 * base stylist bind first and then sets the title and color. The priority color is applied last,
 * so it wins over both the error color and the default color. Card rows are raised or lowered as
 * they gain or lose focus.
 */
package com.tordaria.zabava.ui.developer.logs

import ru.rt.video.app.ext.view.inflate
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

import com.tordaria.zabava.tv.R.id


import ru.devcm.livetv.R

/**
 * Displays list of [GuidedAction] specifically log entries.
 */
class LogsActionsStylist : GuidedActionsStylist() {

    override fun onProvideItemLayoutId(): Int {
        return R.layout.log_action_item
    }

    /**
     * Builds the view holder from the log item layout directly instead of using the base class's
     * own inflation.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup): ViewHolder {
        // Inflate the log item layout
        return LogActionViewHolder(
            viewGroup.inflate(R.layout.log_action_item)
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(viewHolder, action)

        // Only log actions bound to log view holders are restyled, and other actions keep the base
        // binding.
        if (viewHolder is LogActionViewHolder && action is LogGuidedAction) {
            viewHolder.itemView.findViewById<TextView>(id.log_item_text).text = action.title

            if (action.apiRecord?.method != 200) {
                viewHolder.itemView.findViewById<TextView>(id.log_item_text).setTextColor(
                    ContextCompat.getColor(
                        viewHolder.itemView.context,
                        R.color.log_error
                    )
                )
            } else {
                // Restores the colors captured when the holder was built, because a recycled
                // holder may still carry the error color.
                viewHolder.itemView.findViewById<TextView>(id.log_item_text)
                    .setTextColor(viewHolder.defaultTextColors)
            }

            if (action.apiRecord!!.isPriority()) {
                viewHolder.itemView.findViewById<TextView>(id.log_item_text).setTextColor(
                    ContextCompat.getColor(
                        viewHolder.itemView.context,
                        R.color.log_priority
                    )
                )
            }
        }
    }

    override fun onAnimateItemFocused(viewHolder: ViewHolder, isFocused: Boolean) {
        val view = viewHolder.itemView
        if (view is CardView) {
            val context: Context = view.context
            val resources: Resources = context.resources
            val focusedZ: Float =
                resources.getDimension(
                    R.dimen.log_focused_card_item_elevation
                )
            val restingZ: Float =
                resources.getDimension(R.dimen.log_resting_card_item_elevation)
            // Elevation switches between the two dimension values, and rows whose root is not a
            // CardView get no focus effect.
            view.setCardElevation(if (isFocused) focusedZ else restingZ)
        }
    }

    class LogActionViewHolder(view: View) : ViewHolder(view, false) {
        /**
         * Captured once at creation so that a reused row can be reset to its original colors.
         */
        val defaultTextColors = view.findViewById<TextView>(id.log_item_text).textColors
    }
}
