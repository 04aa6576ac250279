/*
 * Makes D-pad navigation in a RecyclerView wrap around on key release: UP on the first item jumps
 * to the last, and DOWN on the last jumps to the first. It acts only while registered as a key
 * listener of a BaseActivity, and unregister must be given the same activity.
 */
package com.tordaria.zabava.ui.common

import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView

class RecyclerLoopListener(private val recyclerView: RecyclerView) : DpadKeyListener {
    fun register(activity: BaseActivity) {
        activity.registerKeyListener(this)
    }

    override fun handleKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Key down is never consumed, so wrapping happens only on key up.
        return false
    }

    fun unregister(activity: BaseActivity) {
        activity.unregisterKeyListener(this)
    }

    override fun handleKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (recyclerView.hasFocus()) {
            // With two or fewer attached children no wrapping is done.
            if (recyclerView.childCount <= 2) return false
            val focusedChild = recyclerView.focusedChild
            val position = recyclerView.getChildLayoutPosition(focusedChild)
            val adapter = recyclerView.adapter
            if (position != RecyclerView.NO_POSITION && adapter != null) {
                // UP at position 0 scrolls to the last index (itemCount - 1), and DOWN at the
                // last index scrolls to 0. Returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0) {
                    // With 10 items, UP on position 0 scrolls to position 9.
                    recyclerView.scrollToPosition(adapter.itemCount - 1)
                    return true
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
                        position == adapter.itemCount - 1) {
                    recyclerView.scrollToPosition(0)
                    return true
                }
            }
        }
        // Unhandled keys return false and are not consumed.
        return false
    }
}
