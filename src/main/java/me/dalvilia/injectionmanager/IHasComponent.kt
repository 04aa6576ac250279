package me.dalvilia.injectionmanager

/**
 * A registration: getComponent builds the component the first time its key is asked for.
 */
interface IHasComponent {
    fun getComponent(): Any
    fun getComponentKey(): String
}
