/*
 * Predicate matching any component that implements IAndroidComponent; toString yields that type's
 * simple name.
 */
package com.tordaria.zabava

import com.tordaria.zabava.dagger.v2.application.IAndroidComponent

class CoreApplicationBuildDagger12FindComponent1 : (Any) -> Boolean {
  override fun invoke(component: Any) = component is IAndroidComponent
  override fun toString() = IAndroidComponent::class.java.simpleName
}
