/*
 * Predicate matching any IBillingFeatureProvider component; toString returns that type's simple
 * name.
 */
package com.tordaria.zabava

import ru.rt.video.app.billing.api.di.IBillingFeatureProvider

class CoreApplicationBuildDagger12FindComponent5 : (Any) -> Boolean {
  override fun invoke(component: Any) = component is IBillingFeatureProvider
  override fun toString() = IBillingFeatureProvider::class.java.simpleName
}
