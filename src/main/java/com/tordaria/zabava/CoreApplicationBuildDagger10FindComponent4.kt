/*
 * Predicate matching components that implement IUtilitiesProvider; toString returns that type's
 * simple name.
 */
package com.tordaria.zabava

import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider

class CoreApplicationBuildDagger10FindComponent4 : (Any) -> Boolean {
  override fun invoke(component: Any) = component is IUtilitiesProvider
  override fun toString() = IUtilitiesProvider::class.java.simpleName
}
