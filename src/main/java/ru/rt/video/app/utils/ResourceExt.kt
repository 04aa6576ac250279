package ru.rt.video.app.utils

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

@ColorInt
fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** The colour a server sends as text ("#RRGGBB" or "#AARRGGBB"); an absent or unreadable one gives defaultColor. */
@ColorInt
fun parseColor(color: String?, @ColorInt defaultColor: Int = Color.TRANSPARENT): Int =
    try {
        if (color.isNullOrEmpty()) defaultColor else Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        defaultColor
    }

@ColorInt
fun String.toColor(): Int = parseColor(this)
