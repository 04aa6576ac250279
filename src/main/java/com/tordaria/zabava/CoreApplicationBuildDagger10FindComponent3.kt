/*
 * Predicate matching any INetworkProvider component; toString returns the simple name
 * "INetworkProvider".
 */
package com.tordaria.zabava

import ru.rt.video.app.di.INetworkProvider

class CoreApplicationBuildDagger10FindComponent3 : (Any) -> Boolean {
  override fun invoke(component: Any) = component is INetworkProvider
  override fun toString() = INetworkProvider::class.java.simpleName
}
