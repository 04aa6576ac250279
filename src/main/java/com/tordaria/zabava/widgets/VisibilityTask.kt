/*
 * A Runnable that ContentLoadingProgressBar posts to change its own visibility after a delay.
 */
package com.tordaria.zabava.widgets

import android.view.View

class VisibilityTask(private val type: Int, private val progressBar: ContentLoadingProgressBar)
    : Runnable {
    override fun run() {
        // Type 0 hides the bar, and type 1 shows it and stamps lastShowTime for hide; any other
        // value does nothing.
        when(type) {
            0 -> progressBar.visibility = View.GONE
            1 -> {
                progressBar.lastShowTime = System.currentTimeMillis()
                progressBar.visibility = View.VISIBLE
            }
        }
    }
}
