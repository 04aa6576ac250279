/*
 * Builds the analytic dependencies aggregator from five components that the injection manager
 * already holds. getComponent looks up each one with a type predicate from its matching
 * FindComponent class and throws NullPointerException when a lookup returns null. It then runs
 * Dagger's builder checks and passes all five to DaggerAnalyticDependenciesAggregator. The
 * component key is this class's name.
 */
package com.tordaria.zabava

import dagger.internal.Preconditions
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider
import com.tordaria.zabava.dagger.v2.aggregators.DaggerAnalyticDependenciesAggregator
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.di.INetworkProvider
import ru.rt.video.app.utils.di.IUtilsProvider

class CoreApplicationBuildDagger10 :  IHasComponent {
  override fun getComponent(): Any {
    val androidComponent = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger10FindComponent1()) as IAndroidComponent? ?: throw NullPointerException()
    val coreComponentProvider = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger10FindComponent2()) as ICoreComponentProvider? ?: throw NullPointerException()
    val networkProvider = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger10FindComponent3()) as INetworkProvider? ?: throw NullPointerException()
    val utilitiesProvider = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger10FindComponent4()) as IUtilitiesProvider? ?: throw NullPointerException()
    val utilsProvider = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger10FindComponent5()) as IUtilsProvider? ?: throw NullPointerException()
    // Each check throws if its argument is null, but the elvis throws above already rule that out,
    // so every value that reaches these checks passes.
    Preconditions.checkBuilderRequirement(androidComponent, IAndroidComponent::class.java)
    Preconditions.checkBuilderRequirement(utilitiesProvider, IUtilitiesProvider::class.java)
    Preconditions.checkBuilderRequirement(utilsProvider, IUtilsProvider::class.java)
    Preconditions.checkBuilderRequirement(coreComponentProvider, ICoreComponentProvider::class.java)
    Preconditions.checkBuilderRequirement(networkProvider, INetworkProvider::class.java)
    // Arguments follow the constructor's order (android, utilities, utils, core, network), which
    // differs from the lookup order above.
    val aggregator = DaggerAnalyticDependenciesAggregator(androidComponent, utilitiesProvider, utilsProvider, coreComponentProvider, networkProvider)

    return aggregator
  }
  /**
   * Class.toString gives a key such as "class com.tordaria.zabava.CoreApplicationBuildDagger10".
   */
  override fun getComponentKey(): String {
    return this@CoreApplicationBuildDagger10.javaClass.toString()
  }
}
