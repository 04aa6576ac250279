/*
 * Builds a DaggerDomainDependenciesAggregator from six dependencies that
 * CompatInjectionManager.injectionManager.findComponent returns, each selected by its own
 * predicate object and cast to the interface the aggregator needs. getComponent runs the lookups
 * in a fixed order, then passes every value through Dagger's builder requirement check, and only
 * then constructs the aggregator with the arguments in that same order. getComponentKey supplies
 * the string under which the instance is identified. Nothing is cached here, so each getComponent
 * call repeats all six lookups and constructs a new aggregator.
 */
package com.tordaria.zabava

import dagger.internal.Preconditions
import com.tordaria.zabava.dagger.v2.aggregators.DaggerDomainDependenciesAggregator
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.analytic.di.IAnalyticsProvider
import ru.rt.video.app.billing.api.di.IBillingFeatureProvider
import ru.rt.video.app.di.INetworkProvider
import ru.rt.video.app.utils.di.IUtilsProvider

public class CoreApplicationBuildDagger12 : IHasComponent {
    override fun getComponent(): Any {
        // A null result ends the call with a bare NullPointerException, so the later lookups are
        // never attempted. A non-null result of some other type fails the cast with
        // ClassCastException instead.
        val component = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger12FindComponent1()) as IAndroidComponent? ?: throw NullPointerException()
        val networkProvider = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger12FindComponent2()) as INetworkProvider? ?: throw NullPointerException()
        val utilitiesProvider = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger12FindComponent3()) as IUtilitiesProvider? ?: throw NullPointerException()
        val utilsProvider = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger12FindComponent4()) as IUtilsProvider? ?: throw NullPointerException()
        val billingFeatureProvider = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger12FindComponent5()) as IBillingFeatureProvider? ?: throw NullPointerException()
        val analyticsProvider = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger12FindComponent6()) as IAnalyticsProvider? ?: throw NullPointerException()
        // Dagger's checkBuilderRequirement throws IllegalStateException naming the class when its
        // value is null. These checks run only after all six lookups have succeeded.
        Preconditions.checkBuilderRequirement(component, IAndroidComponent::class.java)
        Preconditions.checkBuilderRequirement(networkProvider, INetworkProvider::class.java)
        Preconditions.checkBuilderRequirement(utilitiesProvider, IUtilitiesProvider::class.java)
        Preconditions.checkBuilderRequirement(utilsProvider, IUtilsProvider::class.java)
        Preconditions.checkBuilderRequirement(billingFeatureProvider, IBillingFeatureProvider::class.java)
        Preconditions.checkBuilderRequirement(analyticsProvider, IAnalyticsProvider::class.java)
        return DaggerDomainDependenciesAggregator(
                component,
                networkProvider,
                utilitiesProvider,
                utilsProvider,
                billingFeatureProvider,
                analyticsProvider)
    }

    /**
     * The key is Class.toString, e.g. "class com.tordaria.zabava.CoreApplicationBuildDagger12".
     */
    override fun getComponentKey(): String {
        return javaClass.toString()
    }
}
