package com.tordaria.zabava.utils.fabric

import android.content.Context

/**
 * Provided by UtilitiesModule and injected into the application, which starts the crash reporting
 * through it.
 */
class FabricInitializer(private val context: Context) {

    interface IFabricInitializationCallbacks {
        fun onInitializationComplete()
    }
}
