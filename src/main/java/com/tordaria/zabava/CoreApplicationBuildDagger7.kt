/*
 * Builds the network component: getComponent takes the registered INetworkDependencies from the
 * shared injection manager, creates a new ApiModule, and constructs DaggerNetworkComponent with
 * the module first and the dependencies second; getComponentKey names the result.
 */
package com.tordaria.zabava

import dagger.internal.Preconditions
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.di.ApiModule
import ru.rt.video.app.di.DaggerNetworkComponent
import ru.rt.video.app.di.INetworkDependencies

class CoreApplicationBuildDagger7 : IHasComponent {
    override fun getComponent(): Any {
        // Throws NullPointerException when no INetworkDependencies is registered, so whatever
        // supplies those dependencies has to be in place before this call.
        val iNetworkDependencies = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is INetworkDependencies
            override fun toString(): String = INetworkDependencies::class.java.simpleName
        }) as INetworkDependencies? ?: throw NullPointerException()
        val apiModule = ApiModule()
        Preconditions.checkBuilderRequirement(iNetworkDependencies, INetworkDependencies::class.java)
        return DaggerNetworkComponent(apiModule, iNetworkDependencies)
    }

    /**
     * The key is "class com.tordaria.zabava.CoreApplicationBuildDagger7".
     */
    override fun getComponentKey() = CoreApplicationBuildDagger7::class.java.toString()
}
