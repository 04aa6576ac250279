package com.tordaria.zabava.utils

import android.widget.TextView
import ru.devcm.livetv.R
import ru.rt.video.app.utils.getColorCompat

/** The place of a tab in a row of [count] tabs: the outer corners of the row are rounded. */
fun tabTypeOf(index: Int, count: Int): TabGradientDrawable.TabType = when {
    count <= 1 -> TabGradientDrawable.TabType.SINGLE
    index == 0 -> TabGradientDrawable.TabType.LEFT
    index == count - 1 -> TabGradientDrawable.TabType.RIGHT
    else -> TabGradientDrawable.TabType.MIDDLE
}

/** Styles a tab or filter title: the highlighted one takes the focused colour, each its place's corners. */
fun TextView.setTabStyle(highlighted: Boolean, index: Int, count: Int) {
    val r = resources.getDimension(R.dimen.tab_corner_radius)
    val radii = when (tabTypeOf(index, count)) {
        TabGradientDrawable.TabType.SINGLE -> floatArrayOf(r, r, r, r, r, r, r, r)
        TabGradientDrawable.TabType.LEFT -> floatArrayOf(r, r, 0f, 0f, 0f, 0f, r, r)
        TabGradientDrawable.TabType.RIGHT -> floatArrayOf(0f, 0f, r, r, r, r, 0f, 0f)
        TabGradientDrawable.TabType.MIDDLE -> floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
    }
    background = TabGradientDrawable().apply {
        cornerRadii = radii
        setColor(context.getColorCompat(if (highlighted) R.color.button_focused else R.color.button_normal))
    }
    setTextColor(context.getColorCompat(R.color.white))
}
