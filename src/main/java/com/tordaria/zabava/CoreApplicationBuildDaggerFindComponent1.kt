/*
 * Predicate matching any IPushProvider component; buildDagger uses it to give the reminders proxy
 * its provider.
 */
package com.tordaria.zabava

import ru.rt.video.app.push.api.di.IPushProvider

class CoreApplicationBuildDaggerFindComponent1 : (Any) -> Boolean {
  override fun invoke(component: Any) = component is IPushProvider
  override fun toString() = IPushProvider::class.java.simpleName
}
