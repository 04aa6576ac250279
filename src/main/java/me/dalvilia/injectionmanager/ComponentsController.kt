package me.dalvilia.injectionmanager

import me.dalvilia.injectionmanager.callbacks.ILifecycleListener
import me.dalvilia.injectionmanager.callbacks.IRemoveComponentCallback

/**
 * Keeps each registration's component in the store under its key: built on the first request,
 * handed back on the later ones, dropped when its owner is gone for good.
 */
class ComponentsController(
    private val store: ComponentsStore,
    val lifecycleListener: ILifecycleListener
) : IRemoveComponentCallback {

    fun getComponent(owner: IHasComponent): Any =
        store.components.getOrPut(owner.getComponentKey()) { owner.getComponent() }

    override fun removeComponent(key: String) {
        store.components.remove(key)
    }
}
