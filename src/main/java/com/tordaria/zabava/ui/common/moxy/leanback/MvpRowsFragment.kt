/*
 * Adapts RowsSupportFragment to Moxy. The MvpDelegate is created with the fragment, restored in
 * onCreate and saved together with the StateSaver fields. It is attached or detached as the
 * fragment starts, resumes, stops and loses its view. Teardown calls reach the manager before the
 * superclass, and clearRowsViews is the hook run last in onDestroyView.
 */
package com.tordaria.zabava.ui.common.moxy.leanback

import android.os.Bundle
import androidx.leanback.app.RowsSupportFragment
import com.evernote.android.state.StateSaver
import com.tordaria.zabava.ui.common.moxy.MvpDelegateManager

/**
 * [MvpDelegateManager] based [RowsSupportFragment] to enable Moxy [MvpDelegate] operate
 */
open class MvpRowsFragment : RowsSupportFragment() {
    /**
     * Because the property is open, a subclass override replaces this value in every call here,
     * since each access goes through the getter.
     */
    open var delegateManager : MvpDelegateManager<out MvpRowsFragment> = MvpDelegateManager(this)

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
        clearRowsViews()
    }

    override fun onDestroy() {
        delegateManager.onDestroy()
        super.onDestroy()
    }

    open fun clearRowsViews() {
        // by default do nothing, subclasses may release their views here
    }
}
