/*
 * A predicate that matches any object implementing IAndroidComponent, and whose toString labels it
 * with that interface's simple name.
 */
package com.tordaria.zabava

import com.tordaria.zabava.dagger.v2.application.IAndroidComponent

class CoreApplicationBuildDagger16Finder6 : Function1<Any, Boolean> {
    override fun invoke(component: Any): Boolean = component is IAndroidComponent

    override fun toString(): String = IAndroidComponent::class.java.simpleName
}
