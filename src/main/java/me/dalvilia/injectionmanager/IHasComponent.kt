package me.dalvilia.injectionmanager

/**
 * Covariant, so an IHasComponent<Sub> can be passed where IHasComponent<Super> is expected.
 */
interface IHasComponent<out T> {
    fun getComponent(): T
    fun getComponentKey(): String
}
