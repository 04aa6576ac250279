package com.tordaria.zabava

import com.appsflyer.AFVersionDeclaration
import com.tordaria.zabava.dagger.v2.aggregators.DaggerDomainDependenciesAggregator
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.analytic.di.IAnalyticsProvider
import ru.rt.video.app.billing.api.di.IBillingFeatureProvider
import ru.rt.video.app.di.INetworkProvider
import ru.rt.video.app.utils.di.IUtilsProvider

/**
 * Builds the domain dependencies aggregator from six components found through the injection
 * manager. Every one must be present, or creation fails.
 */
public class CoreApplicationBuildDagger12 : IHasComponent<Any> {
    override fun getComponent(): Any {
        // A null lookup result becomes a NullPointerException here. All six lookups finish before
        // any of the calls below run.
        val component = CompatInjectionManager.a.findComponent(CoreApplicationBuildDagger12Finder1()) as IAndroidComponent? ?: throw NullPointerException()
        val networkProvider = CompatInjectionManager.a.findComponent(CoreApplicationBuildDagger12Finder2()) as INetworkProvider? ?: throw NullPointerException()
        val utilitiesProvider = CompatInjectionManager.a.findComponent(CoreApplicationBuildDagger12Finder3()) as IUtilitiesProvider? ?: throw NullPointerException()
        val utilsProvider = CompatInjectionManager.a.findComponent(CoreApplicationBuildDagger12Finder4()) as IUtilsProvider? ?: throw NullPointerException()
        val billingFeatureProvider = CompatInjectionManager.a.findComponent(CoreApplicationBuildDagger12Finder5()) as IBillingFeatureProvider? ?: throw NullPointerException()
        val analyticsProvider = CompatInjectionManager.a.findComponent(CoreApplicationBuildDagger12Finder6()) as IAnalyticsProvider? ?: throw NullPointerException()
        AFVersionDeclaration.a(component, IAndroidComponent::class.java)
        AFVersionDeclaration.a(networkProvider, INetworkProvider::class.java)
        AFVersionDeclaration.a(utilitiesProvider, IUtilitiesProvider::class.java)
        AFVersionDeclaration.a(utilsProvider, IUtilsProvider::class.java)
        AFVersionDeclaration.a(billingFeatureProvider, IBillingFeatureProvider::class.java)
        AFVersionDeclaration.a(analyticsProvider, IAnalyticsProvider::class.java)
        // The arguments are positional and follow the aggregator's constructor order. A new
        // instance is built on every call.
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
