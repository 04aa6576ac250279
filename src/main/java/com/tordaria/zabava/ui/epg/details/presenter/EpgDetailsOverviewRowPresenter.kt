/*
 * Full-width leanback details row presenter that swaps in the epg_details_overview layout and
 * styles it. Background colours and body scrolling are set once when the holder is created, while
 * clipping of the actions area is reset on every overview layout pass to follow the row's current
 * state.
 */
package com.tordaria.zabava.ui.epg.details.presenter

import ru.rt.video.app.utils.getColorCompat
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.DetailsOverviewLogoPresenter
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import ru.devcm.livetv.R

class EpgDetailsOverviewRowPresenter(presenter: Presenter,
                                     logoPresenter: DetailsOverviewLogoPresenter) : FullWidthDetailsOverviewRowPresenter(
        presenter, logoPresenter) {

    override fun onLayoutOverviewFrame(viewHolder: FullWidthDetailsOverviewRowPresenter.ViewHolder, oldState: Int, changed: Boolean) {
        super.onLayoutOverviewFrame(viewHolder, oldState, changed)
        val v: LinearLayout = viewHolder.view.findViewById(R.id.details_overview_actions_background)
        // Clipping is on only in the full state, so in other states the actions may draw outside
        // the strip's bounds and padding.
        v.clipToPadding = viewHolder.state == FullWidthDetailsOverviewRowPresenter.STATE_FULL
        v.clipChildren = viewHolder.state == FullWidthDetailsOverviewRowPresenter.STATE_FULL
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val vh = super.createRowViewHolder(parent) as FullWidthDetailsOverviewRowPresenter.ViewHolder
        val context = parent.context
        // The layout from getLayoutResourceId must contain both ids looked up here, otherwise
        // findViewById returns null and the call fails.
        vh.overviewView.findViewById<View>(R.id.details_background_holder)
                .setBackgroundColor(context.getColorCompat(R.color.dark_jungle_green))
        vh.overviewView.findViewById<View>(R.id.details_overview_actions_background)
                .setBackgroundColor(context.getColorCompat(R.color.black_50))
        val body = vh.detailsDescriptionViewHolder.view.findViewById<TextView>(R.id.lb_details_description_body)
        // Long descriptions scroll inside the body text view instead of being cut off.
        body.isVerticalScrollBarEnabled = true
        body.movementMethod = ScrollingMovementMethod()
        return vh
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.epg_details_overview
    }
}
