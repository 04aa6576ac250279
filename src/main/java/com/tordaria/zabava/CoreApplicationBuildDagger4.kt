/*
 * Builds the utilities dependency aggregator from two registered components. getComponent looks up
 * IAndroidComponent first, then ICoreComponentProvider, each through the shared injection manager,
 * checks both, and passes them to DaggerUtilsDependenciesAggregator in that same order;
 * getComponentKey gives the key for the result.
 */
package com.tordaria.zabava

import dagger.internal.Preconditions
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider
import com.tordaria.zabava.dagger.v2.aggregators.DaggerUtilsDependenciesAggregator
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager

class CoreApplicationBuildDagger4 : IHasComponent {
    override fun getComponent(): Any {
        val iAndroidComponent = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is IAndroidComponent
            // toString returns the interface's simple name, here "IAndroidComponent", so printing
            // the predicate shows which type it matches.
            override fun toString(): String = IAndroidComponent::class.java.simpleName
        }) as IAndroidComponent? ?: throw NullPointerException()
        // Because the lookups run in order, a missing IAndroidComponent throws before
        // ICoreComponentProvider is ever searched for, so both must be registered beforehand.
        val iCoreComponentProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is ICoreComponentProvider
            override fun toString(): String = ICoreComponentProvider::class.java.simpleName
        }) as ICoreComponentProvider? ?: throw NullPointerException()
        Preconditions.checkBuilderRequirement(iAndroidComponent, IAndroidComponent::class.java)
        Preconditions.checkBuilderRequirement(iCoreComponentProvider, ICoreComponentProvider::class.java)
        return DaggerUtilsDependenciesAggregator(iAndroidComponent, iCoreComponentProvider)
    }

    /**
     * The key is "class com.tordaria.zabava.CoreApplicationBuildDagger4".
     */
    override fun getComponentKey() = CoreApplicationBuildDagger4::class.java.toString()
}
