/*
 * Guided-step fragment that receives D-pad keys from its host activity while it is resumed and
 * runs onGuidedStepClosedCallback when it closes. It registers with the activity in onResume and
 * unregisters in onPause, and the activity must implement DpadKeyEventProvider for this to work.
 * Subclasses free their views in releaseViews after the view is destroyed.
 */
package com.tordaria.zabava.ui.common

import android.view.KeyEvent

import androidx.leanback.app.GuidedStepSupportFragment

abstract class DpadGuidedStepFragment : GuidedStepSupportFragment(), DpadKeyListener {

    var onGuidedStepClosedCallback: () -> Unit = {}

    override fun finishGuidedStepSupportFragments() {
        super.finishGuidedStepSupportFragments()
        onGuidedStepClosedCallback.invoke()
    }

    protected abstract fun releaseViews()

    override fun handleKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Left and Back both close the step: the callback runs before the activity handles back,
        // and the method returns true for these keys.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
            onGuidedStepClosedCallback.invoke()
            requireActivity().onBackPressed()
            return true
        }
        return false
    }

    override fun handleKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    override fun onPause() {
        super.onPause()
        (activity as DpadKeyEventProvider).unregisterKeyListener(this)
    }

    override fun onResume() {
        super.onResume()
        (activity as DpadKeyEventProvider).registerKeyListener(this)
    }
}
