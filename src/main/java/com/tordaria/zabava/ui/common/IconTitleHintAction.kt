/*
 * A subclass of IconTitleAction that passes all three values up unchanged and marks the icon as a
 * drawable resource.
 */
package com.tordaria.zabava.ui.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

open class IconTitleHintAction(title: String, @DrawableRes iconRes: Int, @StringRes textRes: Int)
    : IconTitleAction(title, iconRes, textRes)
