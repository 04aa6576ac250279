/*
 * A guided action that carries the programme data its row binds from, set through its own builder.
 */
package com.tordaria.zabava.ui.tvcard.epgselect

import android.content.Context
import androidx.leanback.widget.GuidedAction
import ru.rt.video.app.networkdata.data.EpgData

class GuidedEpgAction : GuidedAction() {
    lateinit var epgData: EpgData

    class Builder(context: Context) : BuilderBase<Builder>(context) {
        lateinit var epgData: EpgData

        /**
         * Builds the programme action itself, so its programme travels with it.
         */
        fun build(): GuidedEpgAction = GuidedEpgAction().also { action ->
            applyValues(action)
            // epgData must be assigned on the builder before build, or reading the lateinit field
            // throws.
            action.epgData = epgData
        }
    }
}
