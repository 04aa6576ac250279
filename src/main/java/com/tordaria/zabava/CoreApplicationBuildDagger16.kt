/*
 * Builds a DaggerProfileDependenciesAggregator from seven dependencies that findComponent returns
 * for CoreApplicationBuildDagger16Finder1 to Finder7, with one predicate per interface.
 * getComponent looks them up and unwraps them in a fixed order, checks each with Dagger's builder
 * requirement, and hands them to the aggregator in that same order. Unlike the domain aggregator
 * built in the same package, this one also takes an IRemindersProvider, so it can only be created
 * once that provider is findable. Each call repeats every lookup and constructs a fresh
 * aggregator.
 */
package com.tordaria.zabava

import dagger.internal.Preconditions
import com.tordaria.zabava.dagger.v2.aggregators.DaggerProfileDependenciesAggregator
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.analytic.di.IAnalyticsProvider
import ru.rt.video.app.billing.api.di.IBillingFeatureProvider
import ru.rt.video.app.di.INetworkProvider
import ru.rt.video.app.reminders.api.di.IRemindersProvider
import ru.rt.video.app.utils.di.IUtilsProvider

public class CoreApplicationBuildDagger16 : IHasComponent {
    override fun getComponent(): Any {
        // Lookups run from top to bottom, and the first one that yields null throws
        // NullPointerException and skips the rest. For example, a missing IRemindersProvider stops
        // the call before INetworkProvider is ever searched for.
        val billingFeatureProvider = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger16Finder1()) as IBillingFeatureProvider? ?: throw NullPointerException()
        val remindersProvider = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger16Finder2()) as IRemindersProvider? ?: throw NullPointerException()
        val networkProvider = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger16Finder3()) as INetworkProvider? ?: throw NullPointerException()
        val utilsProvider = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger16Finder4()) as IUtilsProvider? ?: throw NullPointerException()
        val utilitiesProvider = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger16Finder5()) as IUtilitiesProvider? ?: throw NullPointerException()
        val component = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger16Finder6()) as IAndroidComponent? ?: throw NullPointerException()
        val analyticsProvider = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger16Finder7()) as IAnalyticsProvider? ?: throw NullPointerException()
        // Dagger's checkBuilderRequirement throws IllegalStateException naming the class when its
        // value is null. These checks run only once all seven lookups have succeeded.
        Preconditions.checkBuilderRequirement(billingFeatureProvider, IBillingFeatureProvider::class.java)
        Preconditions.checkBuilderRequirement(remindersProvider, IRemindersProvider::class.java)
        Preconditions.checkBuilderRequirement(networkProvider, INetworkProvider::class.java)
        Preconditions.checkBuilderRequirement(utilsProvider, IUtilsProvider::class.java)
        Preconditions.checkBuilderRequirement(utilitiesProvider, IUtilitiesProvider::class.java)
        Preconditions.checkBuilderRequirement(component, IAndroidComponent::class.java)
        Preconditions.checkBuilderRequirement(analyticsProvider, IAnalyticsProvider::class.java)
        return DaggerProfileDependenciesAggregator(
                billingFeatureProvider,
                remindersProvider,
                networkProvider,
                utilsProvider,
                utilitiesProvider,
                component,
                analyticsProvider)
    }

    /**
     * The key is Class.toString, e.g. "class com.tordaria.zabava.CoreApplicationBuildDagger16".
     */
    override fun getComponentKey(): String {
        return javaClass.toString()
    }
}
