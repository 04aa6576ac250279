/*
 * Redirects D-pad focus search between the rows grid and the video fragment's view. Up from the
 * grid outside fullscreen may enter fullscreen and moves focus to the video view. Down from the
 * video view may leave fullscreen and returns focus to the grid. Any other search keeps the
 * focused view.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import android.view.View
import androidx.leanback.widget.BrowseFrameLayout

class DpadFocusSearchListener(val fragment: MediaItemDetailsFragment): BrowseFrameLayout.OnFocusSearchListener {
    override fun onFocusSearch(focused: View?, direction: Int): View? {
        return when {
            fragment.rowsSupportFragment.verticalGridView != null
                    && fragment.rowsSupportFragment.verticalGridView.hasFocus()
                    && !fragment.isInFullscreenMode -> if (direction == View.FOCUS_UP) {
                fragment.enterFullscreenIfPlaying()
                fragment.videoFragment.view
            } else {
                // Other directions inside the grid return the current view, so focus stays put.
                focused
            }
            fragment.videoFragment.view != null
                    && fragment.videoFragment.view!!.hasFocus()
                    && direction == View.FOCUS_DOWN -> {
                fragment.exitFullscreenIfPlaying()
                fragment.rowsSupportFragment.verticalGridView
            }
            else -> focused
        }
    }

}
