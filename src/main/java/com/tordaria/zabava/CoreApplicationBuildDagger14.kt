/*
 * Builds a DaggerRemindersDependenciesAggregator from two sources: a RemindersProviderProxy handed
 * in at construction, and four dependencies that findComponent returns for this class's Finder1 to
 * Finder4 predicates. getComponent fetches and unwraps them in a fixed order, checks each one
 * against Dagger's builder requirement, and passes them to the aggregator in the order it fetched
 * them. getComponentKey returns the key under which the instance is identified.
 */
package com.tordaria.zabava

import dagger.internal.Preconditions
import com.tordaria.zabava.dagger.v2.aggregators.reminders.DaggerRemindersDependenciesAggregator
import com.tordaria.zabava.dagger.v2.aggregators.reminders.RemindersProviderProxy
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.di.INetworkProvider
import ru.rt.video.app.utils.di.IUtilsProvider

/**
 * The proxy may be null at construction. That only fails later, when getComponent reaches it.
 */
public class CoreApplicationBuildDagger14(
    
        private val proxy: RemindersProviderProxy?) : IHasComponent {
    override fun getComponent(): Any {
        val utilitiesProvider = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger14Finder1()) as IUtilitiesProvider? ?: throw NullPointerException()
        // The proxy is unwrapped between the first and second lookups. A null proxy therefore
        // throws NullPointerException only after IUtilitiesProvider has been found, and before
        // INetworkProvider is searched for.
        val remindersProxy = proxy ?: throw NullPointerException()
        val networkProvider = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger14Finder2()) as INetworkProvider? ?: throw NullPointerException()
        val utilsProvider = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger14Finder3()) as IUtilsProvider? ?: throw NullPointerException()
        val component = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger14Finder4()) as IAndroidComponent? ?: throw NullPointerException()
        Preconditions.checkBuilderRequirement(utilitiesProvider, IUtilitiesProvider::class.java)
        Preconditions.checkBuilderRequirement(remindersProxy, RemindersProviderProxy::class.java)
        Preconditions.checkBuilderRequirement(networkProvider, INetworkProvider::class.java)
        Preconditions.checkBuilderRequirement(utilsProvider, IUtilsProvider::class.java)
        Preconditions.checkBuilderRequirement(component, IAndroidComponent::class.java)
        return DaggerRemindersDependenciesAggregator(
                utilitiesProvider,
                remindersProxy,
                networkProvider,
                utilsProvider,
                component)
    }

    override fun getComponentKey(): String {
        return javaClass.toString()
    }
}
