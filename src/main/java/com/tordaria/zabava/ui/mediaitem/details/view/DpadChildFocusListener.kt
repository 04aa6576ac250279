/*
 * Watches focus moving between children of the details screen's BrowseFrameLayout and tells the
 * fragment whether the details area or the video holds focus. Focus entering the details root
 * while the title is hidden leaves fullscreen, but only once the rows grid exists. Focus reaching
 * the video surface container may enter fullscreen and marks the details as unfocused.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import android.graphics.Rect
import android.view.View
import androidx.leanback.widget.BrowseFrameLayout
import ru.devcm.livetv.R

class DpadChildFocusListener(
        private val fragment: MediaItemDetailsFragment,
        private val browseLayout: View
): BrowseFrameLayout.OnChildFocusListener {
    override fun onRequestChildFocus(child: View, focused: View) {
        if (child != (browseLayout as BrowseFrameLayout).focusedChild) {
            when {
                // The root branch changes nothing while the title is visible.
                child.id == R.id.details_fragment_root -> {
                    if (!fragment.isTitleVisible()) {
                        if (fragment.rowsSupportFragment.verticalGridView != null) {
                            fragment.exitFullscreen()
                        }
                        fragment.setDetailsFocused(true)
                    }
                }
                focused.id == R.id.video_surface_container -> {
                    if (fragment.rowsSupportFragment.verticalGridView != null) {
                        fragment.enterFullscreenIfPlaying()
                    }
                    fragment.setDetailsFocused(false)
                }
                else -> {
                    fragment.setDetailsFocused(true)
                }
            }
        }
    }

    /**
     * Returning false leaves focusing of descendants to the layout's default behaviour.
     */
    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?) = false

}
