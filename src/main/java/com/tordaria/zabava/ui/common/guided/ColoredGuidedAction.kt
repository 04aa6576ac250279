/*
 * GuidedAction carrying a color; its Builder keeps -1 unless a color is set, and build copies the
 * shared builder values into the new action.
 */
package com.tordaria.zabava.ui.common.guided

import android.app.Activity
import androidx.leanback.widget.GuidedAction

class ColoredGuidedAction(val color: Int) : GuidedAction() {
    class Builder(val activity: Activity) : BuilderBase<Builder>(activity) {
        var color = -1

        fun build(): ColoredGuidedAction = ColoredGuidedAction(color).also { applyValues(it) }
    }
}
