/*
 * Styles the filter list rows: it picks the row layout and holder by view type, then binds each
 * action's title and a checked marker. Rows other than the date-picker type get a
 * FilterViewHolder, and that holder type decides at bind time whether the filter text and
 * indicator or the editable title view is filled.
 */
package com.tordaria.zabava.ui.mediaitem.filters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionEditText
import androidx.leanback.widget.GuidedActionsStylist

import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.common.GuidedActionsStylistWithStickyHeader

import io.reactivex.internal.operators.single.SingleInternalHelper

import ru.devcm.livetv.R
import ru.rt.video.app.ext.view.inflate

class MediaFiltersActionsStylist : GuidedActionsStylistWithStickyHeader() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuidedActionsStylist.ViewHolder {
        val view = parent.inflate(onProvideItemLayoutId(viewType))
        return if (viewType != GuidedActionsStylist.VIEW_TYPE_DATE_PICKER) {
            FilterViewHolder(view, false)
        } else GuidedActionsStylist.ViewHolder(view, false)

    }

    /**
     * Every action reports the same view type, so all rows take one branch in onCreateViewHolder
     * and onProvideItemLayoutId.
     */
    override fun getItemViewType(action: GuidedAction) = 2

    override fun onProvideItemLayoutId(viewType: Int): Int {
        return if (viewType != GuidedActionsStylist.VIEW_TYPE_DATE_PICKER) {
            R.layout.filter_action_item
        } else R.layout.filter_button_action_item

    }

    override fun onBindViewHolder(vh: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)
        if (vh is FilterViewHolder) {
            val filterItemText = vh.itemView.findViewById<TextView>(TvR.id.filter_item_text)
            filterItemText.text = action.title
            val filterItemIndicator = vh.itemView.findViewById<View>(TvR.id.filter_item_indicator)
            // INVISIBLE rather than GONE keeps the indicator's space, so checked and unchecked
            // rows stay aligned.
            if (action.isChecked) {
                filterItemIndicator.visibility = View.VISIBLE
            } else {
                filterItemIndicator.visibility = View.INVISIBLE
            }
        } else {
            val title = vh.itemView.findViewById<GuidedActionEditText>(TvR.id.guidedactions_item_title)
            title.setText(action.title)
        }
    }

    /**
     * Serves only as a marker for the type check in onBindViewHolder.
     */
    inner class FilterViewHolder(v: View, isSubAction: Boolean) : GuidedActionsStylist.ViewHolder(v, isSubAction)
}
