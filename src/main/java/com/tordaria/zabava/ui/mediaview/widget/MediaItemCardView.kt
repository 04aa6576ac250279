/*
 * Inflates media_item_card_view into a focusable Leanback card. It caches the card's child views
 * in lateinit fields so a caller can bind a media item without repeated lookups.
 */
package com.tordaria.zabava.ui.mediaview.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.tv.R as TvR
import ru.devcm.livetv.R

/**
 * Without a (Context, AttributeSet) constructor, the card can't be inflated from XML; it can only
 * be created in code, always with the imageCardViewStyle default.
 */
class MediaItemCardView(context: Context) : BaseCardView(context, null, R.attr.imageCardViewStyle) {

    lateinit var title: TextView
    lateinit var label: TextView
    lateinit var image: ImageView
    lateinit var viewed: ImageView
    lateinit var progress: ProgressBar
    lateinit var rating: TextView
    lateinit var copyrightIcon: ImageView

    init {
        isFocusable = true
        isFocusableInTouchMode = true

        // The layout is attached to the card itself, so the id lookups below search only its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.media_item_card_view, this)

        // These ids come from the com.tordaria.zabava.tv R class, not ru.devcm.livetv. A missing
        // view throws when assigned to its non-null lateinit field.
        title = findViewById<TextView>(TvR.id.media_item_title)
        label = findViewById<TextView>(TvR.id.media_item_label)
        image = findViewById<ImageView>(TvR.id.media_item_image)
        viewed = findViewById<ImageView>(TvR.id.iv_viewed)
        progress = findViewById<ProgressBar>(TvR.id.media_item_progress)
        rating = findViewById<TextView>(TvR.id.media_item_rating)
        copyrightIcon = findViewById<ImageView>(TvR.id.copyrightHolderIcon)
    }
}
