/*
 * A predicate that matches any object implementing IUtilitiesProvider, and whose toString labels
 * it with that interface's simple name.
 */
package com.tordaria.zabava

import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider

class CoreApplicationBuildDagger16Finder5 : Function1<Any, Boolean> {
    override fun invoke(component: Any): Boolean = component is IUtilitiesProvider

    override fun toString(): String = IUtilitiesProvider::class.java.simpleName
}
