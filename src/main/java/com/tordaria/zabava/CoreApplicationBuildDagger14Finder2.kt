/*
 * A predicate that matches objects implementing INetworkProvider, and whose toString gives that
 * interface's simple name.
 */
package com.tordaria.zabava

import ru.rt.video.app.di.INetworkProvider

class CoreApplicationBuildDagger14Finder2 : Function1<Any, Boolean> {
    override fun invoke(component: Any): Boolean = component is INetworkProvider

    override fun toString(): String = INetworkProvider::class.java.simpleName
}
