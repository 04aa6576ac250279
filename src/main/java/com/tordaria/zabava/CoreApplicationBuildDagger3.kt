/*
 * Builds a Glide component: getComponent finds the registered IGlideDependencies through the
 * shared injection manager and constructs DaggerGlideComponent from it alone, with no module
 * argument, while getComponentKey names the slot for the result.
 */
package com.tordaria.zabava

import dagger.internal.Preconditions
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.glide.di.DaggerGlideComponent
import ru.rt.video.app.glide.di.IGlideDependencies

class CoreApplicationBuildDagger3 : IHasComponent {
    override fun getComponent(): Any {
        val iGlideDependencies = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is IGlideDependencies
            override fun toString(): String = IGlideDependencies::class.java.simpleName
        }) as IGlideDependencies? ?: throw NullPointerException()
        Preconditions.checkBuilderRequirement(iGlideDependencies, IGlideDependencies::class.java)
        // A new component is constructed on every call, since nothing here keeps the previous one.
        return DaggerGlideComponent(iGlideDependencies)
    }

    /**
     * The key is "class com.tordaria.zabava.CoreApplicationBuildDagger3".
     */
    override fun getComponentKey() = CoreApplicationBuildDagger3::class.java.toString()
}
