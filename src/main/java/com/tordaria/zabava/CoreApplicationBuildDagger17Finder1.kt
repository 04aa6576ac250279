/*
 * A predicate that matches any object implementing IProfileDependencies, and whose toString labels
 * it with that interface's simple name.
 */
package com.tordaria.zabava

import ru.rt.video.app.profile.api.di.IProfileDependencies

class CoreApplicationBuildDagger17Finder1 : Function1<Any, Boolean> {
    override fun invoke(component: Any): Boolean = component is IProfileDependencies

    override fun toString(): String = IProfileDependencies::class.java.simpleName
}
