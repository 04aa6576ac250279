package me.dalvilia.injectionmanager.callbacks

/**
 * No members. CompatActivityLifecycleHelper casts it to ComponentsController, so any other
 * implementation fails there.
 */
interface IRemoveComponentCallback {

}
