/*
 * Builds a push component for the injection manager: getComponent looks up an already registered
 * object implementing IPushDependencies, creates a fresh PushModule, and passes both to the
 * DaggerPushComponent constructor, while getComponentKey supplies the key the result is stored
 * under.
 */
package com.tordaria.zabava

import dagger.internal.Preconditions
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.push.api.di.IPushDependencies
import ru.rt.video.app.push.di.DaggerPushComponent
import ru.rt.video.app.push.di.PushModule

class CoreApplicationBuildDagger21 : IHasComponent {
    override fun getComponent(): Any {
        // If nothing matching is registered, the elvis throws NullPointerException, so
        // IPushDependencies must be registered before this method is called.
        val iPushDependencies = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is IPushDependencies
            override fun toString(): String = IPushDependencies::class.java.simpleName
        }) as IPushDependencies? ?: throw NullPointerException()
        val pushModule = PushModule()
        Preconditions.checkBuilderRequirement(iPushDependencies, IPushDependencies::class.java)
        return DaggerPushComponent(pushModule, iPushDependencies)
    }

    /**
     * Class.toString yields "class com.tordaria.zabava.CoreApplicationBuildDagger21", so each
     * builder class gets a distinct key.
     */
    override fun getComponentKey() = CoreApplicationBuildDagger21::class.java.toString()
}
