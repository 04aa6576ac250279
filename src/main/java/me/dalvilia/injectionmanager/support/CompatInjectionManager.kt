/*
 * Process-wide singleton holding one InjectionManager built with a CompatLifecycleListener, plus a
 * typed lookup shortcut.
 */
package me.dalvilia.injectionmanager.support

import me.dalvilia.injectionmanager.InjectionManager

object CompatInjectionManager {
    val injectionManager = InjectionManager(CompatLifecycleListener())

    inline fun <reified T> findComponent(): T = injectionManager.findComponent<T>()
}
