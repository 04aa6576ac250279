/*
 * A full-width Leanback details overview presenter that uses its own layout, adjusts the logo
 * margin and action clipping by row state, and can paint a fixed color onto the overview's
 * background holder. The color goes onto each newly created holder, and applyBackgroundColor
 * repaints a given holder later, such as lastViewHolder.
 */
package com.tordaria.zabava.ui.mediaitem.details.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.leanback.widget.DetailsOverviewLogoPresenter
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter

import ru.devcm.livetv.R

class MediaItemDetailsOverviewRowPresenter(
        presenter: Presenter,
        logoPresenter: DetailsOverviewLogoPresenter
) : FullWidthDetailsOverviewRowPresenter(presenter, logoPresenter) {

    /**
     * Set both fields before holders are created; createRowViewHolder applies the color once per
     * new holder.
     */
    // Own JVM names: the Leanback base already has getBackgroundColor()/setBackgroundColor(int).
    @get:JvmName("getOverviewBackgroundColor")
    @set:JvmName("setOverviewBackgroundColor")
    var backgroundColor: Int = 0
    var backgroundColorEnabled: Boolean = false

    /**
     * Only the most recently created holder is kept; it is null until createRowViewHolder first
     * runs.
     */
    var lastViewHolder: FullWidthDetailsOverviewRowPresenter.ViewHolder? = null

    override fun getLayoutResourceId() = R.layout.media_item_details_overview

    override fun onLayoutLogo(viewHolder: FullWidthDetailsOverviewRowPresenter.ViewHolder, oldState: Int, logoChanged: Boolean) {
        super.onLayoutLogo(viewHolder, oldState, logoChanged)
        val buttonsContainer = viewHolder.view.findViewById<LinearLayout>(R.id.details_overview_actions_background)
        // In the full state the logo is shifted down and the actions may draw outside their bounds
        if (viewHolder.state == FullWidthDetailsOverviewRowPresenter.STATE_FULL) {
            // Runs after super, so in the full state this margin overrides the base logo layout.
            val layoutParams = viewHolder.logoViewHolder.view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = buttonsContainer.resources.getDimensionPixelOffset(R.dimen.image_top_margin)
        }
        // Clipping is on only in the full state; in the other states the actions may draw past the
        // container's padding and bounds.
        buttonsContainer.clipToPadding = viewHolder.state == FullWidthDetailsOverviewRowPresenter.STATE_FULL
        buttonsContainer.clipChildren = viewHolder.state == FullWidthDetailsOverviewRowPresenter.STATE_FULL
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val vh = super.createRowViewHolder(parent) as FullWidthDetailsOverviewRowPresenter.ViewHolder
        // Painted once per new holder; later color changes reach existing holders only through
        // applyBackgroundColor.
        if (backgroundColorEnabled) {
            vh.overviewView.findViewById<View>(R.id.details_background_holder).setBackgroundColor(backgroundColor)
        }
        lastViewHolder = vh
        return vh
    }

    fun applyBackgroundColor(vh: FullWidthDetailsOverviewRowPresenter.ViewHolder?) {
        // Does nothing for a null holder or while the flag is off.
        if (vh != null && backgroundColorEnabled) {
            vh.overviewView.findViewById<View>(R.id.details_background_holder).setBackgroundColor(backgroundColor)
        }
    }
}
