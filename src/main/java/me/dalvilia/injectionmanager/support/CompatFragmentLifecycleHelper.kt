package me.dalvilia.injectionmanager.support

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.callbacks.IRemoveComponentCallback

/**
 * The fragments' counterpart of CompatActivityLifecycleHelper: a fragment's component is dropped
 * when the fragment is removed, or its activity finishes, not when it is only recreated.
 */
class CompatFragmentLifecycleHelper(val removeComponentCallback: IRemoveComponentCallback) :
    FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        if (f is IHasComponent && (f.isRemoving || f.activity?.isFinishing == true)) {
            removeComponentCallback.removeComponent(f.getComponentKey())
        }
    }
}
