/*
 * Extends Throwable directly, so catch blocks for Exception do not catch it.
 */
package me.dalvilia.injectionmanager.exeptions

class ComponentNotFoundException(key: String) : Throwable(
    "Component of the $key type was not found"
)
