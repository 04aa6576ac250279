/*
 * Builds the network dependency aggregator from four registered components. getComponent looks
 * them up through the shared injection manager in the order IAndroidComponent,
 * ICoreComponentProvider, IUtilitiesProvider, IUtilsProvider. It then checks them and passes them
 * to the DaggerNetworkDependenciesAggregator constructor in another order, with
 * ICoreComponentProvider moved to the end. A fresh aggregator is made on each call, and
 * getComponentKey names where it is kept.
 */
package com.tordaria.zabava

import dagger.internal.Preconditions
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider
import com.tordaria.zabava.dagger.v2.aggregators.DaggerNetworkDependenciesAggregator
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.utils.di.IUtilsProvider

class CoreApplicationBuildDagger6 : IHasComponent {
    override fun getComponent(): Any {
        // Each lookup throws NullPointerException on its own if its type is not registered, so the
        // first missing one in lookup order decides the failure. All four must be registered
        // before this method runs.
        val iAndroidComponent = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is IAndroidComponent
            override fun toString(): String = IAndroidComponent::class.java.simpleName
        }) as IAndroidComponent? ?: throw NullPointerException()
        val iCoreComponentProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is ICoreComponentProvider
            override fun toString(): String = ICoreComponentProvider::class.java.simpleName
        }) as ICoreComponentProvider? ?: throw NullPointerException()
        val iUtilitiesProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is IUtilitiesProvider
            override fun toString(): String = IUtilitiesProvider::class.java.simpleName
        }) as IUtilitiesProvider? ?: throw NullPointerException()
        // IUtilsProvider is a different interface from IUtilitiesProvider and comes from another
        // package, so each needs its own lookup.
        val iUtilsProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is IUtilsProvider
            override fun toString(): String = IUtilsProvider::class.java.simpleName
        }) as IUtilsProvider? ?: throw NullPointerException()
        Preconditions.checkBuilderRequirement(iAndroidComponent, IAndroidComponent::class.java)
        Preconditions.checkBuilderRequirement(iUtilitiesProvider, IUtilitiesProvider::class.java)
        Preconditions.checkBuilderRequirement(iUtilsProvider, IUtilsProvider::class.java)
        Preconditions.checkBuilderRequirement(iCoreComponentProvider, ICoreComponentProvider::class.java)
        // The argument order here follows the check order above, not the lookup order.
        return DaggerNetworkDependenciesAggregator(iAndroidComponent, iUtilitiesProvider, iUtilsProvider, iCoreComponentProvider)
    }

    /**
     * The key is "class com.tordaria.zabava.CoreApplicationBuildDagger6".
     */
    override fun getComponentKey() = CoreApplicationBuildDagger6::class.java.toString()
}
