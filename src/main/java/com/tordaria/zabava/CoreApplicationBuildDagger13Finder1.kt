/*
 * A predicate that matches any object implementing IDomainDependencies, and whose toString labels
 * it with that interface's simple name.
 */
package com.tordaria.zabava

import ru.rt.video.app.domain.api.di.IDomainDependencies

class CoreApplicationBuildDagger13Finder1 : Function1<Any, Boolean> {
    override fun invoke(component: Any): Boolean = component is IDomainDependencies

    override fun toString(): String = IDomainDependencies::class.java.simpleName
}
