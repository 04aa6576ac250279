/*
 * Wraps one ComponentsStore shared with the ComponentsController built here. getComponent hands a
 * registration to the controller, while findComponent scans the stored instances in map order and
 * returns the first one the predicate accepts.
 */
package me.dalvilia.injectionmanager

import me.dalvilia.injectionmanager.callbacks.ILifecycleListener
import me.dalvilia.injectionmanager.exeptions.ComponentNotFoundException

class InjectionManager(lifecycleListener: ILifecycleListener) {
    val store = ComponentsStore()
    val controller = ComponentsController(store, lifecycleListener)

    /**
     * An empty store or no match throws ComponentNotFoundException, with the predicate's toString
     * as the message.
     */
    fun findComponent(predicate: (value: Any) -> Boolean): Any {
        return store.components.asSequence()
            .firstOrNull { predicate(it.value) }?.value
            ?: throw ComponentNotFoundException(predicate.toString())
    }

    fun getComponent(owner: IHasComponent): Any {
        return controller.getComponent(owner)
    }

    /**
     * Matches by runtime type, so a stored subtype of T also matches.
     */
    inline fun <reified T> findComponent(): T = findComponent { it is T } as T
}
