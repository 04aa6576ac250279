/*
 * Binds the logo part of a leanback details overview. It inflates a custom layout, fills the end
 * date label and shows or hides the promo label from two public fields, then sets the row's image.
 * The fields are read only during binding, so a change shows on the next bind.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.DetailsOverviewLogoPresenter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.Presenter
import com.tordaria.zabava.tv.R
import ru.rt.video.app.ext.view.inflate
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible

/**
 * Logo presenter that also shows the subscription end date and the promo label.
 */
class EndDateLogoPresenter : DetailsOverviewLogoPresenter() {
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // The item must be a DetailsOverviewRow; any other type makes this cast throw.
        val row = item as DetailsOverviewRow
        val vh = viewHolder
        val view = vh.view
        // A null endDateText hides both labels, so the promo label shows only with an end date and
        // promoVisible true.
        if (endDateText != null) {
            val contractEndDateLabel = view.findViewById<TextView>(R.id.endDateLabel)
            contractEndDateLabel.text = endDateText
            contractEndDateLabel.makeVisible()
            if (promoVisible) {
                val promoLabel = view.findViewById<TextView>(R.id.promoLabel)
                promoLabel.makeVisible()
            } else {
                val promoLabel = view.findViewById<TextView>(R.id.promoLabel)
                promoLabel.makeGone()
            }
        } else {
            val contractEndDateLabel = view.findViewById<TextView>(R.id.endDateLabel)
            contractEndDateLabel.makeGone()
            val promoLabel = view.findViewById<TextView>(R.id.promoLabel)
            promoLabel.makeGone()
        }
        val image = view.findViewById<ImageView>(R.id.details_overview_image)
        image.setImageDrawable(row.imageDrawable)
        vh as DetailsOverviewLogoPresenter.ViewHolder
        // The parent presenter is told the logo is bound only when isBoundToImage accepts this
        // holder and row.
        if (isBoundToImage(vh, row)) {
            vh.parentPresenter.notifyOnBindLogo(vh.parentViewHolder)
        }
    }

    override fun onCreateView(parent: ViewGroup): View {
        return parent.inflate(ru.devcm.livetv.R.layout.media_item_details_logo)
    }

    /**
     * Null hides the end date label and the promo label.
     */
    public var endDateText: String? = null
    /**
     * Takes effect only while endDateText is set.
     */
    public var promoVisible = true
}
