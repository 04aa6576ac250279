package com.tordaria.zabava.ui.common.moxy.leanback

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import com.evernote.android.state.StateSaver
import com.tordaria.zabava.ui.common.moxy.MvpDelegateManager

/**
 * [MvpDelegateManager] based [GuidedStepSupportFragment] to enable Moxy [MvpDelegate] operate
 */
/**MvpGuidedStepFragment является “наблюдателем” за состоянием фрагмента. Он лишь передает состояние
 * ипринимает решение о том, что делать со своими данными (уничтожить / оставить).**/
open class MvpGuidedStepFragment : GuidedStepSupportFragment() {
    /**
     * Built during field initialisation with this fragment, and shared by
     * EditTextGuidedStepFragment and MvpDpadGuidedStepFragment.
     */
    var delegateManager : MvpDelegateManager<out MvpGuidedStepFragment> = MvpDelegateManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StateSaver.restoreInstanceState(this, savedInstanceState)
        delegateManager.getDelegate().onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateSaver.saveInstanceState(this, outState)
        // Called last so the manager sees the state as saved before any later onDestroy.
        delegateManager.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        delegateManager.onStart()
    }

    override fun onStop() {
        super.onStop()
        delegateManager.onStop()
    }

    override fun onResume() {
        super.onResume()
        delegateManager.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        delegateManager.onDestroyView()
        // Runs after both the superclass and the manager have handled the view.
        clearGuidedStepViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        delegateManager.onDestroy()
    }

    /**
     * Hook for subclasses; both guided subclasses call it again from their own onDestroyView.
     */
    open fun clearGuidedStepViews() {
        // by default do nothing
    }
}
