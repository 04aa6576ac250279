/*
 * A predicate that matches objects implementing IAnalyticsProvider, and whose toString gives that
 * interface's simple name.
 */
package com.tordaria.zabava

import ru.rt.video.app.analytic.di.IAnalyticsProvider

class CoreApplicationBuildDagger16Finder7 : Function1<Any, Boolean> {
    override fun invoke(component: Any): Boolean = component is IAnalyticsProvider

    override fun toString(): String = IAnalyticsProvider::class.java.simpleName
}
