package com.tordaria.zabava.ui.purchase.info.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.ui.common.GuidedActionsStylistWithStickyHeader
import ru.devcm.livetv.R
import ru.rt.video.app.ext.view.inflate
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.utils.getColorCompat

/**
 * Stylist for purchase details. The action with id 3 is drawn as a button row, and every other id
 * as a label and value row.
 */
class PurchaseInfoActionsStylist : GuidedActionsStylistWithStickyHeader() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.onCreateView(inflater, container)

        val gridView = actionsGridView
        gridView.apply {
            // Low-edge window alignment keeps the first rows against the grid edge instead of
            // scrolling them toward the focus keyline.
            windowAlignment = BaseGridView.WINDOW_ALIGN_LOW_EDGE
        }
        return view
    }

    override fun onProvideItemLayoutId(viewType: Int): Int {
        return if (viewType == 1)
            R.layout.purchase_info_action_button_item
        else
            R.layout.purchase_info_action_item
    }

    override fun getItemViewType(action: GuidedAction): Int {
        // Types 1 and 2 must agree with onProvideItemLayoutId and onCreateViewHolder, which treat
        // only type 1 as a button.
        return if (action.id == 3L) 1 else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuidedActionsStylist.ViewHolder {
        val onProvideItemLayoutId = onProvideItemLayoutId(viewType)
        val view = parent.inflate(onProvideItemLayoutId)
        // Button rows get their own holder class so that onBindViewHolder can tell them apart from
        // other rows.
        return if (viewType == 1) {
            ButtonItemViewHolder(view)
        } else {
            GuidedActionsStylist.ViewHolder(view, false)
        }
    }

    override fun onBindViewHolder(holder: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(holder, action)
        // Button rows set only the title.
        if (holder is ButtonItemViewHolder) {
            holder.itemView.findViewById<TextView>(id.payment_info_fragment_item_text)
                    .text = action.title
        } else {
            with(holder.itemView) {
                findViewById<TextView>(id.payment_info_fragment_item_text)
                        .text = action.title
                findViewById<TextView>(id.payment_info_fragment_sub_item_text)
                        .text = action.description
                // Ids 1 and 2 set the sub-text colour and the state of the canceled label. Other
                // ids change neither.
                when (action.id) {
                    1L -> {
                        findViewById<TextView>(id.payment_info_fragment_sub_item_text)
                                .setTextColor(context.getColorCompat(R.color.deep_carmine_pink))
                        findViewById<TextView>(id.payment_info_item_purchase_canceled_text).makeVisible()
                    }
                    2L -> {
                        findViewById<TextView>(id.payment_info_fragment_sub_item_text)
                                .setTextColor(context.getColorCompat(R.color.white_50))
                        findViewById<TextView>(id.payment_info_item_purchase_canceled_text).makeGone()
                    }
                }
            }
        }
    }

    inner class ButtonItemViewHolder(view: View) : GuidedActionsStylist.ViewHolder(view, false)

}
