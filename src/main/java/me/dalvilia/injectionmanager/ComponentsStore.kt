/*
 * Holds component instances in one mutable map from string key to instance.
 */
package me.dalvilia.injectionmanager

class ComponentsStore {
    val components: MutableMap<String, Any> = mutableMapOf()
}
