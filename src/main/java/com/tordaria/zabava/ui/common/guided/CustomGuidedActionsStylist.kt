/*
 * Gives every GuidedProgressIndicatorAction its own view type and the progress indicator layout,
 * leaving all other actions to the base stylist.
 */
package com.tordaria.zabava.ui.common.guided

import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import ru.devcm.livetv.R

class CustomGuidedActionsStylist : GuidedActionsStylist() {
    override fun onProvideItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            VIEW_TYPE_PROGRESS_INDICATOR -> R.layout.guided_action_progress_indicator
            else -> super.onProvideItemLayoutId(viewType)
        }
    }

    override fun getItemViewType(action: GuidedAction): Int {
        return when (action) {
            is GuidedProgressIndicatorAction -> VIEW_TYPE_PROGRESS_INDICATOR
            else -> super.getItemViewType(action)
        }
    }

    private companion object {
        /**
         * Must differ from the view types the base stylist returns.
         */
        const val VIEW_TYPE_PROGRESS_INDICATOR = 2
    }
}
