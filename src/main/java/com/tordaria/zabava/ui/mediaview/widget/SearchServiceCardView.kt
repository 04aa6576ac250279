/*
 * Shows a fixed, focusable Leanback card inflated from search_service_card_view. It keeps no child
 * views, so callers can't set its content through this class.
 */
package com.tordaria.zabava.ui.mediaview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.leanback.widget.BaseCardView
import ru.devcm.livetv.R

class SearchServiceCardView constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.imageCardViewStyle
)
    : BaseCardView(context, attrs, defStyleAttr) {

    init {
        isFocusable = true
        isFocusableInTouchMode = true

        LayoutInflater.from(getContext()).inflate(R.layout.search_service_card_view, this)
    }
}
