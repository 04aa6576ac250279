/*
 * Builds the billing dependency aggregator from four registered components. getComponent finds
 * IAndroidComponent, INetworkProvider, IUtilitiesProvider and IUtilsProvider through the shared
 * injection manager, in that order. It then checks them and hands them to
 * DaggerBillingDependenciesAggregator with IAndroidComponent moved to the end. Each call builds a
 * new aggregator, and getComponentKey gives the key it is kept under.
 */
package com.tordaria.zabava

import dagger.internal.Preconditions
import com.tordaria.zabava.dagger.v2.aggregators.DaggerBillingDependenciesAggregator
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.di.INetworkProvider
import ru.rt.video.app.utils.di.IUtilsProvider

class CoreApplicationBuildDagger8 : IHasComponent {
    override fun getComponent(): Any {
        // Any type not yet registered makes its elvis throw NullPointerException, and the lookups
        // stop there, so a missing IAndroidComponent throws before INetworkProvider is searched
        // for.
        val iAndroidComponent = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is IAndroidComponent
            override fun toString(): String = IAndroidComponent::class.java.simpleName
        }) as IAndroidComponent? ?: throw NullPointerException()
        // Unlike the network aggregator in CoreApplicationBuildDagger6, this one takes
        // INetworkProvider in place of ICoreComponentProvider.
        val iNetworkProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is INetworkProvider
            override fun toString(): String = INetworkProvider::class.java.simpleName
        }) as INetworkProvider? ?: throw NullPointerException()
        val iUtilitiesProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is IUtilitiesProvider
            override fun toString(): String = IUtilitiesProvider::class.java.simpleName
        }) as IUtilitiesProvider? ?: throw NullPointerException()
        val iUtilsProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is IUtilsProvider
            override fun toString(): String = IUtilsProvider::class.java.simpleName
        }) as IUtilsProvider? ?: throw NullPointerException()
        Preconditions.checkBuilderRequirement(iNetworkProvider, INetworkProvider::class.java)
        Preconditions.checkBuilderRequirement(iUtilitiesProvider, IUtilitiesProvider::class.java)
        Preconditions.checkBuilderRequirement(iUtilsProvider, IUtilsProvider::class.java)
        Preconditions.checkBuilderRequirement(iAndroidComponent, IAndroidComponent::class.java)
        // The positional arguments follow the check order above: network, utilities, utils, then
        // Android.
        return DaggerBillingDependenciesAggregator(
            iNetworkProvider, iUtilitiesProvider, iUtilsProvider, iAndroidComponent
        )
    }

    /**
     * The key is "class com.tordaria.zabava.CoreApplicationBuildDagger8".
     */
    override fun getComponentKey() = CoreApplicationBuildDagger8::class.java.toString()
}
