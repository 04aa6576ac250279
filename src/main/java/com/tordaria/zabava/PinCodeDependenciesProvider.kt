/*
 * Assembles the pin code dependencies aggregator from five components already registered with the
 * injection manager: the utilities, network, utils, core and profile providers. getComponent looks
 * each one up by its interface type and passes all five to the generated builder. Every one of
 * these interfaces must therefore be registered before this runs.
 */
package com.tordaria.zabava

import com.tordaria.zabava.dagger.v2.ICoreComponentProvider
import com.tordaria.zabava.dagger.v2.aggregators.DaggerPinCodeDependenciesAggregator
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.di.INetworkProvider
import ru.rt.video.app.profile.api.di.IProfileProvider
import ru.rt.video.app.utils.di.IUtilsProvider

class PinCodeDependenciesProvider : IHasComponent {
    /**
     * javaClass.toString() yields "class " plus the fully qualified name, so every instance of
     * this provider shares one key.
     */
    override fun getComponentKey(): String = javaClass.toString()

    override fun getComponent(): Any {
        val utilitiesProvider = CompatInjectionManager.findComponent<IUtilitiesProvider>()
        val networkProvider = CompatInjectionManager.findComponent<INetworkProvider>()
        val utilsProvider = CompatInjectionManager.findComponent<IUtilsProvider>()
        val coreProvider = CompatInjectionManager.findComponent<ICoreComponentProvider>()
        val profileProvider = CompatInjectionManager.findComponent<IProfileProvider>()

        return DaggerPinCodeDependenciesAggregator.builder()
            .iUtilitiesProvider(utilitiesProvider)
            .iNetworkProvider(networkProvider)
            .iUtilsProvider(utilsProvider)
            .iCoreComponentProvider(coreProvider)
            .iProfileProvider(profileProvider)
            .build()
    }
}
