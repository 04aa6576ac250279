/*
 * A leanback multi-state action with an enabled flag, true by default.
 */
package com.tordaria.zabava.ui.tvcard

import androidx.leanback.widget.PlaybackControlsRow

open class DisableMultiAction(index: Int) : PlaybackControlsRow.MultiAction(index) {
    var isEnabled = true
}
