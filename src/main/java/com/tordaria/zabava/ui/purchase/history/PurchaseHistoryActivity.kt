/*
 * Hosts the purchase-history guided-step screen and, as a progress view, overlays a centered
 * spinner on the content area. onCreate creates the spinner and the container that showProgress
 * and hideProgress use, so neither may run before it.
 */
package com.tordaria.zabava.ui.purchase.history

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.tordaria.zabava.ui.common.BackStackListenerObserver
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.purchase.history.view.PurchaseHistoryFragment
import ru.devcm.livetv.R
import androidx.leanback.app.GuidedStepSupportFragment

class PurchaseHistoryActivity : BaseActivity(), MvpProgressView {
    private lateinit var mainContainer: ViewGroup
    private var progress: ProgressBar? = null

    /**
     * One ProgressBar is reused, and Android refuses to add a view that already has a parent, so
     * hideProgress must run before the next call.
     */
    override fun showProgress() {
        mainContainer.addView(progress)
    }

    override fun hideProgress() {
        progress?.let { mainContainer.removeView(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty_activity)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // Adds the fragment to the fragment manager, leaving the third argument at its default
            GuidedStepSupportFragment.add(supportFragmentManager, PurchaseHistoryFragment())
        }
        mainContainer = findViewById<View>(android.R.id.content) as ViewGroup
        progress = ProgressBar(this).also {
            val size = it.resources.getDimensionPixelSize(R.dimen.default_progress_size)
            // The content root is a FrameLayout, so these params with center gravity put the
            // size-by-size spinner in the middle of the screen.
            it.layoutParams = FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.CENTER
            }
        }

        lifecycle.addObserver(BackStackListenerObserver(this))
    }
}
