/*
 * Builds the utils component: it finds the registered IUtilsDependencies, pairs it with a new
 * UtilsModule, and constructs DaggerUtilsComponent from the two, with the module first.
 */
package com.tordaria.zabava

import dagger.internal.Preconditions
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.utils.di.DaggerUtilsComponent
import ru.rt.video.app.utils.di.IUtilsDependencies
import ru.rt.video.app.utils.di.UtilsModule

class CoreApplicationBuildDagger5 : IHasComponent {
    override fun getComponent(): Any {
        // Throws NullPointerException if no IUtilsDependencies is registered yet.
        val iUtilsDependencies = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is IUtilsDependencies
            override fun toString(): String = IUtilsDependencies::class.java.simpleName
        }) as IUtilsDependencies? ?: throw NullPointerException()
        val registerModule = UtilsModule()
        Preconditions.checkBuilderRequirement(iUtilsDependencies, IUtilsDependencies::class.java)
        return DaggerUtilsComponent(registerModule, iUtilsDependencies)
    }

    /**
     * Class.toString prefixes the qualified name with "class ", so the key is "class
     * com.tordaria.zabava.CoreApplicationBuildDagger5".
     */
    override fun getComponentKey() = CoreApplicationBuildDagger5::class.java.toString()
}
