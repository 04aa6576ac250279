/*
 * Predicate matching any IAnalyticsProvider component; toString returns the simple name
 * "IAnalyticsProvider".
 */
package com.tordaria.zabava

import ru.rt.video.app.analytic.di.IAnalyticsProvider

class CoreApplicationBuildDagger12FindComponent6 : (Any) -> Boolean {
  override fun invoke(component: Any) = component is IAnalyticsProvider
  override fun toString() = IAnalyticsProvider::class.java.simpleName
}
