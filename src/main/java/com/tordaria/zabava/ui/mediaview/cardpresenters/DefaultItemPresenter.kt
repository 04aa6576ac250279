/*
 * Shows any item as its toString() text in a fixed-size, focusable, centred cell with white text
 * on the default background colour.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import ru.devcm.livetv.R

open class DefaultItemPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val defaultCell = TextView(parent.context)
        // A fixed 200 by 80 pixel size, independent of the parent's size.
        defaultCell.setLayoutParams(ViewGroup.LayoutParams(200, 80))
        // Focusable in both modes, so the cell can be selected in a row.
        defaultCell.isFocusable = true
        defaultCell.isFocusableInTouchMode = true
        defaultCell.setBackgroundColor(
                ContextCompat.getColor(parent.context, R.color.default_background))
        defaultCell.setTextColor(Color.WHITE)
        defaultCell.gravity = Gravity.CENTER
        return ViewHolder(defaultCell)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        (viewHolder.view as TextView).text = item.toString()
    }

    /**
     * Nothing is released on unbind, because the cell holds only text and the next bind replaces
     * it.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
}
