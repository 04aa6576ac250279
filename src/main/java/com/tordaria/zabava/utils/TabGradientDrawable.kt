/*
 * Gradient drawable for tabs, with an enum naming each tab's position.
 */
package com.tordaria.zabava.utils

import android.graphics.drawable.GradientDrawable

class TabGradientDrawable : GradientDrawable() {
    enum class TabType {
        LEFT,
        RIGHT,
        MIDDLE,
        SINGLE
    }
}
