/*
 * Predicate matching any ICoreComponentProvider component; toString returns
 * "ICoreComponentProvider", the type's simple name.
 */
package com.tordaria.zabava

import com.tordaria.zabava.dagger.v2.ICoreComponentProvider

class CoreApplicationBuildDagger10FindComponent2 : (Any) -> Boolean {
  override fun invoke(component: Any) = component is ICoreComponentProvider
  override fun toString() = ICoreComponentProvider::class.java.simpleName
}
