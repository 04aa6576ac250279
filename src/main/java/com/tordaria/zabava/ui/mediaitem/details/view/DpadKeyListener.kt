/*
 * Handles Back while the video fragment's view has focus: it may leave fullscreen, moves focus to
 * the rows grid and consumes the key. Any other key, or Back elsewhere, returns false so default
 * handling runs.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import android.view.KeyEvent
import android.view.View

class DpadKeyListener(val fragment: MediaItemDetailsFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val videoFragmentView = fragment.videoFragment.view
        if (videoFragmentView != null
                && videoFragmentView.hasFocus()
                && keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.exitFullscreenIfPlaying()
            fragment.rowsSupportFragment.verticalGridView.requestFocus()
            return true
        }
        return false
    }
}
