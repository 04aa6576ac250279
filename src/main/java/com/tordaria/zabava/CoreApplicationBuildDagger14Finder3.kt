/*
 * A predicate that matches objects implementing IUtilsProvider, and whose toString gives that
 * interface's simple name.
 */
package com.tordaria.zabava

import ru.rt.video.app.utils.di.IUtilsProvider

class CoreApplicationBuildDagger14Finder3 : Function1<Any, Boolean> {
    override fun invoke(component: Any): Boolean = component is IUtilsProvider

    override fun toString(): String = IUtilsProvider::class.java.simpleName
}
