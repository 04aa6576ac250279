/*
 * A leanback Action with an enabled flag; the button presenter dims its icon and label when the
 * flag is false.
 */
package com.tordaria.zabava.ui.tvcard

import android.graphics.drawable.Drawable
import androidx.leanback.widget.Action

open class DisableAction(id: Long, label1: CharSequence = "", label2: CharSequence? = null,
                    icon: Drawable? = null)
    : Action(id, label1, label2, icon) {
  var isEnabled = true
}
