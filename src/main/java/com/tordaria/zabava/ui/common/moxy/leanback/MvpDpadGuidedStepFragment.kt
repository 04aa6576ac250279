/*
 * Guided step that closes on D-pad left or Back: it fires onGuidedStepClosedCallback and then asks
 * the activity to go back. It listens for keys through BaseActivity only between onResume and
 * onPause. The callback also fires when finishGuidedStepSupportFragments closes the step.
 */
package com.tordaria.zabava.ui.common.moxy.leanback

import android.view.KeyEvent
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.DpadKeyListener

/**
 * Dpad based [MvpGuidedStepFragment], where user can close the fragment with Dpad arrows.
 */
abstract class MvpDpadGuidedStepFragment : MvpGuidedStepFragment(), DpadKeyListener {
    var onGuidedStepClosedCallback: () -> Unit = {}

    override fun handleKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || ((keyCode == KeyEvent.KEYCODE_BACK))) {
            onGuidedStepClosedCallback.invoke()
            // The callback runs before onBackPressed, so it still sees this step in place.
            requireActivity().onBackPressed()
            return true
        }
        return false
    }

    override fun handleKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onPause() {
        super.onPause()
        (requireActivity() as BaseActivity).unregisterKeyListener(this)
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as BaseActivity).registerKeyListener(this)
    }

    override fun finishGuidedStepSupportFragments() {
        super.finishGuidedStepSupportFragments()
        onGuidedStepClosedCallback.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearGuidedStepViews()
    }
}
