/*
 * Creates the analytics component from new AnalyticsModule and AnalyticsApiModule instances plus
 * the IAnalyticsDependencies that the injection manager finds. Its key is this class's name, and a
 * failed lookup throws NullPointerException before anything is built.
 */
package com.tordaria.zabava

import dagger.internal.Preconditions
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.analytic.di.AnalyticsApiModule
import ru.rt.video.app.analytic.di.AnalyticsModule
import ru.rt.video.app.analytic.di.DaggerAnalyticsComponent
import ru.rt.video.app.analytic.di.IAnalyticsDependencies

class CoreApplicationBuildDagger11 :  IHasComponent {
  override fun getComponent(): Any {
    // A null result from findComponent becomes a NullPointerException, so a matching component
    // must be registered before this builder runs in buildDagger.
    val dependencies = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger11FindComponent1()) as IAnalyticsDependencies? ?: throw NullPointerException()
    val analyticsModule = AnalyticsModule()
    val analyticsApiModule = AnalyticsApiModule()
    Preconditions.checkBuilderRequirement(dependencies, IAnalyticsDependencies::class.java)
    val component = DaggerAnalyticsComponent(analyticsModule, analyticsApiModule, dependencies)

    return component
  }
  override fun getComponentKey(): String {
    return this@CoreApplicationBuildDagger11.javaClass.toString()
  }
}
