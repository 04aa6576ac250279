package com.tordaria.zabava.ui.common

import androidx.annotation.StringRes
import java.io.Serializable

/**
 * A serializable action made of a title, an icon resource id and a string resource id, open to
 * subclasses.
 */
open class IconTitleAction(val title: String, val iconRes: Int, @StringRes val textRes: Int) : Serializable
