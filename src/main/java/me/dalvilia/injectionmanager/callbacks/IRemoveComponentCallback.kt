package me.dalvilia.injectionmanager.callbacks

/**
 * CompatActivityLifecycleHelper casts it to ComponentsController, so any other implementation
 * fails there.
 */
interface IRemoveComponentCallback {
    fun removeComponent(key: String)
}
