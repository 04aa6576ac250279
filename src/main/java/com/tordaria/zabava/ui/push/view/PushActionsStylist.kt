/*
 * Styles the rows of the push list: each row uses the push_action layout, its push text view shows
 * the action title, and a CardView row is raised to a higher elevation while it has focus.
 */
package com.tordaria.zabava.ui.push.view

import ru.rt.video.app.ext.view.inflate
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.leanback.widget.GuidedAction
import com.tordaria.zabava.ui.common.GuidedActionsStylistWithStickyHeader
import ru.devcm.livetv.R
import com.tordaria.zabava.tv.R as TvR

class PushActionsStylist : GuidedActionsStylistWithStickyHeader() {

    class PushActionViewHolder(view: View) : ViewHolder(view, false)

    override fun onProvideItemLayoutId(): Int = R.layout.push_action

    /**
     * Inflates the same layout that onProvideItemLayoutId reports, and the holder is marked as not
     * being a sub-action.
     */
    override fun onCreateViewHolder(parent: ViewGroup) = PushActionViewHolder(parent.inflate(R.layout.push_action))

    override fun onBindViewHolder(viewHolder: ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(viewHolder, action)

        if (viewHolder is PushActionViewHolder && action is PushGuidedAction) {
            val pushText = viewHolder.itemView.findViewById<TextView>(TvR.id.push)
            pushText.text = action.title
        }
    }

    /**
     * Replaces the default focus animation, since super is not called; rows that are not CardViews
     * get no focus effect at all.
     */
    override fun onAnimateItemFocused(viewHolder: ViewHolder, selected: Boolean) {
        val view = viewHolder.itemView
        if (view is CardView) {
            val res = view.context.resources
            val normal = res.getDimension(R.dimen.push_resting_card_item_elevation)
            val focus = res.getDimension(R.dimen.push_focused_card_item_elevation)
            view.cardElevation = if (selected) focus else normal
        }
    }
}
