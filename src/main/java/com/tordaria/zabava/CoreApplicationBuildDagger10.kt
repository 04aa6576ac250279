package com.tordaria.zabava

import com.appsflyer.AFVersionDeclaration
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider
import com.tordaria.zabava.dagger.v2.aggregators.DaggerAnalyticDependenciesAggregator
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.di.INetworkProvider
import ru.rt.video.app.utils.di.IUtilsProvider

/**
 * Builds the analytic dependencies aggregator from five components that must already be
 * registered.
 */
class CoreApplicationBuildDagger10 :  IHasComponent {
  override fun getComponent(): Any {
    // Each lookup throws NullPointerException when no registered component matches its type. All
    // five are required.
    val androidComponent = CompatInjectionManager.a.a(CoreApplicationBuildDagger10FindComponent1()) as IAndroidComponent? ?: throw NullPointerException()
    val coreComponentProvider = CompatInjectionManager.a.a(CoreApplicationBuildDagger10FindComponent2()) as ICoreComponentProvider? ?: throw NullPointerException()
    val networkProvider = CompatInjectionManager.a.a(CoreApplicationBuildDagger10FindComponent3()) as INetworkProvider? ?: throw NullPointerException()
    val utilitiesProvider = CompatInjectionManager.a.a(CoreApplicationBuildDagger10FindComponent4()) as IUtilitiesProvider? ?: throw NullPointerException()
    val utilsProvider = CompatInjectionManager.a.a(CoreApplicationBuildDagger10FindComponent5()) as IUtilsProvider? ?: throw NullPointerException()
    AFVersionDeclaration.a(androidComponent, IAndroidComponent::class.java)
    AFVersionDeclaration.a(utilitiesProvider, IUtilitiesProvider::class.java)
    AFVersionDeclaration.a(utilsProvider, IUtilsProvider::class.java)
    AFVersionDeclaration.a(coreComponentProvider, ICoreComponentProvider::class.java)
    AFVersionDeclaration.a(networkProvider, INetworkProvider::class.java)
    // Constructor arguments are positional and ordered differently from the lookups above. Match
    // them by type, not by line order.
    val aggregator = DaggerAnalyticDependenciesAggregator(androidComponent, utilitiesProvider, utilsProvider, coreComponentProvider, networkProvider)

    return aggregator
  }
  override fun getComponentKey(): String {
    // The key is this class's name, so one registration per class.
    return this@CoreApplicationBuildDagger10.javaClass.toString()
  }
}
