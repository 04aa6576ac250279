/*
 * Marker interface with no members; InjectionManager only passes it on to ComponentsController.
 */
package me.dalvilia.injectionmanager.callbacks

interface ILifecycleListener
