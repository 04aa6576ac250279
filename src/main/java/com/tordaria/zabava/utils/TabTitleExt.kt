package com.tordaria.zabava.utils

import android.graphics.Color
import android.widget.TextView
import ru.rt.video.app.ext.view.dpToPx

/**
 * Styles the title of a tab or filter card as one segment of its row of [count] tabs: the
 * segment at [index] gets a [TabGradientDrawable] rounded on the row's outer ends; the
 * highlighted (selected or focused) tab is filled light with dark text, the others are outlined.
 */
fun TextView.styleTabTitle(highlighted: Boolean, index: Int, count: Int) {
    val type = when {
        count <= 1 -> TabGradientDrawable.TabType.SINGLE
        index == 0 -> TabGradientDrawable.TabType.LEFT
        index == count - 1 -> TabGradientDrawable.TabType.RIGHT
        else -> TabGradientDrawable.TabType.MIDDLE
    }
    val r = 4.dpToPx().toFloat()
    background = TabGradientDrawable().apply {
        cornerRadii = when (type) {
            TabGradientDrawable.TabType.LEFT -> floatArrayOf(r, r, 0f, 0f, 0f, 0f, r, r)
            TabGradientDrawable.TabType.RIGHT -> floatArrayOf(0f, 0f, r, r, r, r, 0f, 0f)
            TabGradientDrawable.TabType.MIDDLE -> floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
            TabGradientDrawable.TabType.SINGLE -> floatArrayOf(r, r, r, r, r, r, r, r)
        }
        setColor(if (highlighted) Color.WHITE else Color.TRANSPARENT)
        setStroke(1.dpToPx(), Color.LTGRAY)
    }
    setTextColor(if (highlighted) Color.BLACK else Color.WHITE)
}
