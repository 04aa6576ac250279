/*
 * Builds the profile Dagger component from the registered IProfileDependencies component and a new
 * ProfileModule, returning a fresh component on each getComponent call.
 */
package com.tordaria.zabava

import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.profile.api.di.IProfileDependencies
import ru.rt.video.app.profile.di.DaggerProfileComponent
import ru.rt.video.app.profile.di.ProfileModule

class ProfileComponentProvider : IHasComponent {
    override fun getComponentKey(): String = javaClass.toString()

    override fun getComponent(): Any {
        // This lookup runs before the builder, so IProfileDependencies has to be registered first.
        val deps = CompatInjectionManager.findComponent<IProfileDependencies>()
        val module = ProfileModule()
        return DaggerProfileComponent.builder()
            .profileModule(module)
            .iProfileDependencies(deps)
            .build()
    }
}
