/*
 * Builds the utilities Dagger component on top of the registered IAndroidComponent and a new
 * UtilitiesModule, creating a fresh component each time getComponent is called.
 */
package com.tordaria.zabava

import com.tordaria.zabava.dagger.v2.application.DaggerUtilitiesComponent
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.UtilitiesModule
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager

/**
 * Wraps the registered IAndroidComponent. The key here is "class
 * com.tordaria.zabava.UtilitiesComponentProvider".
 */
class UtilitiesComponentProvider : IHasComponent {
    override fun getComponentKey(): String = javaClass.toString()

    override fun getComponent(): Any {
        // This is resolved before building, so the Android component must be registered before
        // this provider is asked for its component.
        val component = CompatInjectionManager.findComponent<IAndroidComponent>()
        return DaggerUtilitiesComponent.builder()
            .iAndroidComponent(component)
            .utilitiesModule(UtilitiesModule())
            .build()
    }
}
