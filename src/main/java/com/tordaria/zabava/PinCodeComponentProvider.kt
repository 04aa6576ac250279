/*
 * Builds the pin code Dagger component from the component registered for IPinCodeDependencies and
 * a new PinModule, making a fresh component on each getComponent call.
 */
package com.tordaria.zabava

import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.pincode.api.di.IPinCodeDependencies
import ru.rt.video.app.pincode.di.DaggerPinCodeComponent
import ru.rt.video.app.pincode.di.PinModule

class PinCodeComponentProvider : IHasComponent {
    override fun getComponentKey(): String = javaClass.toString()

    override fun getComponent(): Any = DaggerPinCodeComponent.builder()
        .iPinCodeDependencies(CompatInjectionManager.findComponent<IPinCodeDependencies>())
        .pinModule(PinModule())
        .build()
}
