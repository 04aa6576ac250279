/*
 * Builds a focusable Leanback card from banner_info_card_view and exposes its title, content and
 * badge views for callers to fill.
 */
package com.tordaria.zabava.ui.mediaview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import ru.devcm.livetv.R

class BannerInfoCardView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.imageCardViewStyle
)
    : BaseCardView(context, attrs, defStyleAttr) {

    lateinit var title: TextView
    lateinit var content: TextView
    lateinit var badge: ImageView

    init {
        isFocusable = true
        isFocusableInTouchMode = true

        // Passing this as root attaches the inflated layout to the card, so the id lookups below
        // search its children.
        LayoutInflater.from(getContext()).inflate(R.layout.banner_info_card_view, this)

        title = findViewById<TextView>(R.id.banner_info_title)
        content = findViewById<TextView>(R.id.banner_info_content)
        badge = findViewById<ImageView>(R.id.banner_info_badge)
    }
}
