/*
 * Styles leanback guided actions as filter rows. It supplies the filter item layout, and on each
 * bind it copies the action title into the row text, shows the indicator only for a checked action
 * and applies the action's own text color when it is a ColoredGuidedAction.
 */
package com.tordaria.zabava.ui.service.details.view

import android.view.View
import android.widget.TextView
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.tordaria.zabava.ui.common.GuidedActionsStylistWithStickyHeader
import com.tordaria.zabava.ui.common.guided.ColoredGuidedAction
import ru.devcm.livetv.R

class ServiceFiltersActionsStylist : GuidedActionsStylistWithStickyHeader() {

    override fun onProvideItemLayoutId(): Int = R.layout.filter_action_item

    override fun onBindViewHolder(vh: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
        // super runs first, so these row views are set after the base stylist has finished
        // binding.
        super.onBindViewHolder(vh, action)
        vh.itemView.findViewById<TextView>(com.tordaria.zabava.tv.R.id.filter_item_text).text = action.title
        // INVISIBLE rather than GONE keeps the indicator's space, so the titles stay aligned
        // whether a row is checked or not.
        vh.itemView.findViewById<View>(com.tordaria.zabava.tv.R.id.filter_item_indicator).visibility =
            if (action.isChecked) View.VISIBLE else View.INVISIBLE

        if (action is ColoredGuidedAction) {
            vh.itemView.findViewById<TextView>(com.tordaria.zabava.tv.R.id.filter_item_text).setTextColor(action.color)
        }
    }

}
