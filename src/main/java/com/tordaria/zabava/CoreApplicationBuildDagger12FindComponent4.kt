/*
 * Predicate matching any IUtilsProvider component; toString returns the simple name
 * "IUtilsProvider".
 */
package com.tordaria.zabava

import ru.rt.video.app.utils.di.IUtilsProvider

class CoreApplicationBuildDagger12FindComponent4 : (Any) -> Boolean {
  override fun invoke(component: Any) = component is IUtilsProvider
  override fun toString() = IUtilsProvider::class.java.simpleName
}
