/*
 * Adapts PlaybackSupportFragment to Moxy by forwarding lifecycle callbacks to an
 * MvpDelegateManager and storing both StateSaver fields and the delegate state in the same Bundle.
 * Start and resume reach the manager after the superclass. Stop, view destruction and destroy
 * reach it before the superclass tears down. Subclasses release view references in
 * clearPlaybackViews, which runs last in onDestroyView.
 */
package com.tordaria.zabava.ui.common.moxy.leanback

import android.os.Bundle
import android.view.View
import androidx.leanback.app.PlaybackSupportFragment
import com.evernote.android.state.StateSaver
import com.tordaria.zabava.ui.common.moxy.MvpDelegateManager
import ru.devcm.livetv.R

/**
 * [MvpDelegateManager] based [PlaybackSupportFragment] to enable Moxy [MvpDelegate] operate
 */
/**MvpPlaybackFragment является “наблюдателем” за состоянием фрагмента. Он лишь передает состояние
 * ипринимает решение о том, что делать со своими данными (уничтожить / оставить).**/
open class MvpPlaybackFragment : PlaybackSupportFragment() {
    var delegateManager : MvpDelegateManager<out MvpPlaybackFragment> = MvpDelegateManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StateSaver.restoreInstanceState(this, savedInstanceState)
        delegateManager.getDelegate().onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateSaver.saveInstanceState(this, outState)
        delegateManager.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        delegateManager.onStart()
    }

    override fun onStop() {
        delegateManager.onStop()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        delegateManager.onResume()
    }

    override fun onDestroyView() {
        delegateManager.onDestroyView()
        super.onDestroyView()
        clearPlaybackViews()
    }

    override fun onDestroy() {
        delegateManager.onDestroy()
        super.onDestroy()
    }

    open fun clearPlaybackViews() {
        // by default do nothing
    }

    /**
     * Returns null before the view exists, after it is destroyed, or when the layout has no
     * playback_controls_dock.
     */
    fun getPlaybackControlsDock(): View? {
        return view?.findViewById(R.id.playback_controls_dock)
    }
}
