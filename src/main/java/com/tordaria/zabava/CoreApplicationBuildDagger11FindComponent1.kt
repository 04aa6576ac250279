/*
 * Predicate matching any IAnalyticsDependencies component; toString returns that type's simple
 * name.
 */
package com.tordaria.zabava

import ru.rt.video.app.analytic.di.IAnalyticsDependencies

class CoreApplicationBuildDagger11FindComponent1 : (Any) -> Boolean {
  override fun invoke(component: Any) = component is IAnalyticsDependencies
  override fun toString() = IAnalyticsDependencies::class.java.simpleName
}
