/*
 * A predicate that matches any object implementing IBillingFeatureProvider, and whose toString
 * labels it with that interface's simple name.
 */
package com.tordaria.zabava

import ru.rt.video.app.billing.api.di.IBillingFeatureProvider

class CoreApplicationBuildDagger16Finder1 : Function1<Any, Boolean> {
    override fun invoke(component: Any): Boolean = component is IBillingFeatureProvider

    override fun toString(): String = IBillingFeatureProvider::class.java.simpleName
}
