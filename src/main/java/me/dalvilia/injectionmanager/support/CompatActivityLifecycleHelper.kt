/*
 * Removes components when their owning screen finishes for good. When an AppCompatActivity is
 * created, it registers a CompatFragmentLifecycleHelper on that activity's fragment manager. The
 * helper shares this removal callback, and the true flag makes it cover nested fragments too. When
 * an IHasComponent activity is destroyed while finishing, its component key is removed. Every
 * other callback does nothing.
 */
package me.dalvilia.injectionmanager.support

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import me.dalvilia.injectionmanager.ComponentsController
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.callbacks.IRemoveComponentCallback

class CompatActivityLifecycleHelper(val removeComponentCallback: IRemoveComponentCallback) :
    Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // A recreation after a configuration change has isFinishing false, so the component is
        // kept for the new activity instance.
        if (activity is IHasComponent && activity.isFinishing) {
            (removeComponentCallback as ComponentsController).removeComponent(activity.getComponentKey())
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is AppCompatActivity) {
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                CompatFragmentLifecycleHelper(removeComponentCallback), true
            )
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }
}
