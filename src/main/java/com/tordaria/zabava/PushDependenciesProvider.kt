/*
 * Assembles the push dependencies aggregator from nine components already registered with the
 * injection manager: the network, utilities, utils, pin code, Android, domain, billing, core and
 * profile providers. getComponent resolves each one by its interface type, hands all nine to the
 * generated builder and returns the result of build. All lookups finish before the builder is
 * touched, so each interface must already be registered. The setter calls on the builder can go in
 * any order.
 */
package com.tordaria.zabava

import com.tordaria.zabava.dagger.v2.ICoreComponentProvider
import com.tordaria.zabava.dagger.v2.aggregators.DaggerPushDependenciesAggregator
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.billing.api.di.IBillingFeatureProvider
import ru.rt.video.app.di.INetworkProvider
import ru.rt.video.app.domain.api.di.IDomainProvider
import ru.rt.video.app.pincode.api.di.IPinCodeProvider
import ru.rt.video.app.profile.api.di.IProfileProvider
import ru.rt.video.app.utils.di.IUtilsProvider

class PushDependenciesProvider : IHasComponent {
    /**
     * The key comes from the class's toString, so it is the same for every instance and differs
     * from the other providers' keys.
     */
    override fun getComponentKey(): String = javaClass.toString()

    override fun getComponent(): Any {
        val networkProvider = CompatInjectionManager.findComponent<INetworkProvider>()
        val utilitiesProvider = CompatInjectionManager.findComponent<IUtilitiesProvider>()
        val utilsProvider = CompatInjectionManager.findComponent<IUtilsProvider>()
        val pinCodeProvider = CompatInjectionManager.findComponent<IPinCodeProvider>()
        val androidProvider = CompatInjectionManager.findComponent<IAndroidComponent>()
        val domainProvider = CompatInjectionManager.findComponent<IDomainProvider>()
        val billingProvider = CompatInjectionManager.findComponent<IBillingFeatureProvider>()
        val coreProvider = CompatInjectionManager.findComponent<ICoreComponentProvider>()
        val profileProvider = CompatInjectionManager.findComponent<IProfileProvider>()

        // Each setter supplies one component dependency of the aggregator, and Dagger's build
        // throws if one is left out.
        return DaggerPushDependenciesAggregator.builder()
            .iNetworkProvider(networkProvider)
            .iUtilitiesProvider(utilitiesProvider)
            .iUtilsProvider(utilsProvider)
            .iPinCodeProvider(pinCodeProvider)
            .iAndroidComponent(androidProvider)
            .iDomainProvider(domainProvider)
            .iBillingFeatureProvider(billingProvider)
            .iCoreComponentProvider(coreProvider)
            .iProfileProvider(profileProvider)
            .build()
    }
}
