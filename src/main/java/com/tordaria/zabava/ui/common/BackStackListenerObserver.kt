/*
 * Finishes the activity once its fragment back stack becomes empty, listening only between the
 * activity's start and stop.
 */
package com.tordaria.zabava.ui.common

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

@Suppress("UNUSED")
class BackStackListenerObserver(val activity: BaseActivity) : LifecycleObserver {

    // Held as one instance so the same listener is added and removed.
    private val backStackChangedListener = FragmentManager.OnBackStackChangedListener {
        // Zero entries after a change means the last one was popped.
        if (activity.supportFragmentManager.backStackEntryCount == 0) {
            activity.finish()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onActivityStart() {
        activity.supportFragmentManager.addOnBackStackChangedListener(backStackChangedListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onActivityStop() {
        // Pairs with the add on start, so no listener stays registered while the activity is
        // stopped.
        activity.supportFragmentManager.removeOnBackStackChangedListener(backStackChangedListener)
    }
}
