/*
 * Builds a focusable Leanback card whose info_field container is filled in code with a themed
 * title view and a themed content view. Both are kept as fields for callers to set.
 */
package com.tordaria.zabava.ui.mediaview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import ru.devcm.livetv.R

class InfoCardView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.imageCardViewStyle
)
    : BaseCardView(context, attrs, defStyleAttr) {

    lateinit var infoArea: ViewGroup
    lateinit var title: TextView
    lateinit var content: TextView

    init {
        isFocusable = true
        isFocusableInTouchMode = true

        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(R.layout.info_card_view, this)

        infoArea = findViewById<ViewGroup>(R.id.info_field)

        // attachToRoot is false, so each TextView gets infoArea's layout params but is added
        // explicitly, title before content, which fixes their order inside the container.
        title = inflater.inflate(R.layout.lb_image_card_view_themed_title, infoArea, false) as TextView
        infoArea.addView(title)

        content = inflater.inflate(R.layout.lb_image_card_view_themed_content, infoArea, false) as TextView
        infoArea.addView(content)
    }
}
