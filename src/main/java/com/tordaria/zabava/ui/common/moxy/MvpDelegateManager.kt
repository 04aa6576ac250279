/*
 * Keeps one lazily created MvpDelegate for the fragment and forwards fragment lifecycle calls to
 * it. Start and resume attach it, while stop, view destruction and saving state detach it. A
 * stateSaved flag is set on save and cleared on start or resume, so onDestroy can tell a teardown
 * after a state save from a real removal.
 */
package com.tordaria.zabava.ui.common.moxy

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.arellomobile.mvp.MvpDelegate

/**
 * Control the current stat of [MvpDelegate] in [Fragment] variants
 * @param fragment The [Fragment] you want to control the [MvpDelegate] to.
 */
class MvpDelegateManager<T : Fragment>(val fragment: T) {

    private var stateSaved: Boolean = false
    private var delegate: MvpDelegate<T>? = getDelegate()

    fun getDelegate(): MvpDelegate<T> {
        return this.delegate ?: MvpDelegate(fragment).also { delegate = it }
    }

    fun onSaveInstanceState(outState: Bundle) {
        stateSaved = true
        getDelegate().onSaveInstanceState(outState)
        getDelegate().onDetach()
    }

    fun onDestroy() {
        val fragmentActivity = fragment.requireActivity()
        when {
            fragmentActivity.isFinishing -> getDelegate().onDestroy()
            // After a state save the delegate is not destroyed, and only the flag is reset.
            stateSaved -> stateSaved = false
            else -> {
                var anyParentIsRemoving = false
                var parent = fragment.parentFragment
                // Walks up the ancestors and stops at the first one that is being removed.
                while (!anyParentIsRemoving && parent != null) {
                    anyParentIsRemoving = parent.isRemoving
                    parent = parent.parentFragment
                }

                if (fragment.isRemoving || anyParentIsRemoving) {
                    getDelegate().onDestroy()
                }
            }
        }
    }

    fun onDestroyView() {
        getDelegate().onDetach()
        getDelegate().onDestroyView()
    }

    fun onResume() {
        stateSaved = false
        getDelegate().onAttach()
    }

    fun onStart() {
        stateSaved = false
        getDelegate().onAttach()
    }

    fun onStop() {
        getDelegate().onDetach()
    }

}
