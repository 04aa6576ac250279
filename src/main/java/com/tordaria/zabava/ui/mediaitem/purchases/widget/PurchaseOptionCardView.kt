/*
 * A focusable leanback card that inflates its own layout and exposes the icon, title and price
 * views, which callers fill in after it is built.
 */
package com.tordaria.zabava.ui.mediaitem.purchases.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import kotlinx.android.synthetic.main.purchase_option_card_view.view.*
import ru.devcm.livetv.R

class PurchaseOptionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.imageCardViewStyle
) : BaseCardView(context, attrs, defStyleAttr) {

    lateinit var icon: ImageView
    lateinit var title: TextView
    lateinit var price: TextView

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // Inflating into this card attaches the layout's views to it, and the synthetic lookups
        // below need that.
        LayoutInflater.from(context).inflate(R.layout.purchase_option_card_view, this)
        icon = this.purchase_option_quality
        title = this.purchase_option_title
        price = this.purchase_option_price
    }
}
