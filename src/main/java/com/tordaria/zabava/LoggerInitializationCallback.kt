/*
 * Holds the application and answers FabricInitializer's completion callback without doing any
 * further work.
 */
package com.tordaria.zabava

import com.tordaria.zabava.utils.fabric.FabricInitializer

class LoggerInitializationCallback(
    private val application: CoreApplication
) : FabricInitializer.IFabricInitializationCallbacks {

    override fun onInitializationComplete() {
    }
}
