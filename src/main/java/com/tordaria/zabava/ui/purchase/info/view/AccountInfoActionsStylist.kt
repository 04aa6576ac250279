/*
 * Builds the rows of the account info list: every action uses the same item layout, and each bound
 * row shows the action's title and description in two text views. The base sticky-header stylist
 * does its binding first, and this class then fills in the texts.
 */
package com.tordaria.zabava.ui.purchase.info.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.ui.common.GuidedActionsStylistWithStickyHeader
import ru.devcm.livetv.R
import ru.rt.video.app.ext.view.inflate

class AccountInfoActionsStylist : GuidedActionsStylistWithStickyHeader() {

    override fun onProvideItemLayoutId(viewType: Int): Int {
        return R.layout.account_info_action_item
    }

    /**
     * viewType is ignored, so every holder is an AccountInfoItemViewHolder over the one layout
     * that onProvideItemLayoutId also returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuidedActionsStylist.ViewHolder {
        val view = parent.inflate(R.layout.account_info_action_item)
        return AccountInfoItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(holder, action)
        // Only holders made by onCreateViewHolder get the title and body text; any other holder
        // keeps just the base binding.
        if (holder is AccountInfoItemViewHolder) {
            holder.itemView.findViewById<TextView>(id.title)
                    .text = action.title
            holder.itemView.findViewById<TextView>(id.body)
                    .text = action.description
        }
    }

    inner class AccountInfoItemViewHolder(view: View)
        : GuidedActionsStylist.ViewHolder(view, false)
}
