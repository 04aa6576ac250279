/*
 * Activity-driven removal starts only once registerLifecycleCallbacks attaches a
 * CompatActivityLifecycleHelper to the Application. Each call registers one more helper.
 */
package me.dalvilia.injectionmanager.support

import android.app.Application
import me.dalvilia.injectionmanager.callbacks.ILifecycleListener
import me.dalvilia.injectionmanager.callbacks.IRemoveComponentCallback

class CompatLifecycleListener : ILifecycleListener {
    fun registerLifecycleCallbacks(app: Application, removeCallback: IRemoveComponentCallback) {
        app.registerActivityLifecycleCallbacks(CompatActivityLifecycleHelper(removeCallback))
    }
}
