/*
 * Creates a DaggerDomainComponent from a fresh DomainModule and the IDomainDependencies object
 * that findComponent returns for CoreApplicationBuildDagger13Finder1. If no dependency is
 * returned, it throws NullPointerException before the module is created.
 */
package com.tordaria.zabava

import dagger.internal.Preconditions
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.domain.api.di.IDomainDependencies
import ru.rt.video.app.domain.interactors.di.DaggerDomainComponent
import ru.rt.video.app.domain.interactors.di.DomainModule

public class CoreApplicationBuildDagger13 : IHasComponent {
    override fun getComponent(): Any {
        val dependencies = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger13Finder1()) as IDomainDependencies? ?: throw NullPointerException()
        val module = DomainModule()
        Preconditions.checkBuilderRequirement(dependencies, IDomainDependencies::class.java)
        return DaggerDomainComponent(
                module,
                dependencies)
    }

    override fun getComponentKey(): String {
        // Yields "class com.tordaria.zabava.CoreApplicationBuildDagger13", which is the
        // Class.toString form of the runtime class.
        return javaClass.toString()
    }
}
