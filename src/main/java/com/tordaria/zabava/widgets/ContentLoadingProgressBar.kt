/*
 * A progress bar that appears only after a delay and then stays on screen for a minimum time. show
 * posts a delayed VisibilityTask that makes the bar visible and stamps lastShowTime. hide reads
 * that stamp to decide whether to hide now or to post a delayed hide. Each entry point first
 * cancels both pending tasks, and so does attaching to or detaching from a window.
 */
package com.tordaria.zabava.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import com.tordaria.zabava.R

class ContentLoadingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ProgressBar(context, attrs, defStyle) {

    /**
     * Wait in milliseconds between show and the bar appearing; it is read from the styled
     * attribute and defaults to 500.
     */
    var minDelayTime: Long = 0L
    /**
     * Shortest time in milliseconds the bar stays visible once shown; it defaults to 500.
     */
    var minShowTime: Long = 0L
    /**
     * Set only by the show task when the bar actually becomes visible. It stays 0 until then, so
     * hiding before any show goes through at once.
     */
    var lastShowTime: Long = 0L

    init {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.ContentLoadingProgressBar, 0, 0
        ).let {
            try {
                minShowTime =
                    it.getInteger(R.styleable.ContentLoadingProgressBar_minShowTimeInMillis, 500).toLong()
                minDelayTime = it
                    .getInteger(
                        R.styleable.ContentLoadingProgressBar_minDelayTimeInMillis, 500
                    ).toLong()
            } finally {
                it.recycle()
            }
        }
        // Starts hidden so that nothing appears until a delayed show runs.
        visibility = View.GONE
    }

    private val hideRunnable = VisibilityTask(0, this)
    private val showRunnable = VisibilityTask(1, this)

    fun hide() {
        cancelPendingCallbacks()
        val diff = System.currentTimeMillis() - lastShowTime
        // For example, with minShowTime 500, a bar shown at 1,000 and hide called at 1,200, diff
        // is 200, so the hide is posted 300 ms later.
        if (diff >= minShowTime) {
            visibility = View.GONE
        } else {
            postDelayed(hideRunnable, minShowTime - diff)
        }
    }

    fun cancelPendingCallbacks() {
        removeCallbacks(hideRunnable)
        removeCallbacks(showRunnable)
    }

    fun show() {
        cancelPendingCallbacks()
        // A later hide or show cancels this post, so a load that finishes within minDelayTime
        // never shows the bar.
        postDelayed(showRunnable, minDelayTime)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        cancelPendingCallbacks()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelPendingCallbacks()
    }
}
