/*
 * Builds the billing feature component: getComponent finds the registered
 * IBillingFeatureDependencies through the shared injection manager, adds a new
 * BillingFeatureModule, and constructs DaggerBillingFeatureComponent from the module and the
 * dependencies, in that order; getComponentKey names the result.
 */
package com.tordaria.zabava

import dagger.internal.Preconditions
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.billing.api.di.IBillingFeatureDependencies
import ru.rt.video.app.billing.di.BillingFeatureModule
import ru.rt.video.app.billing.di.DaggerBillingFeatureComponent

class CoreApplicationBuildDagger9 : IHasComponent {
    override fun getComponent(): Any {
        // If no IBillingFeatureDependencies is registered, the elvis throws NullPointerException,
        // so whatever supplies it must be registered before this method is called.
        val iBillingFeatureDependencies = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is IBillingFeatureDependencies
            override fun toString(): String = IBillingFeatureDependencies::class.java.simpleName
        }) as IBillingFeatureDependencies? ?: throw NullPointerException()
        val billingFeatureModule = BillingFeatureModule()
        Preconditions.checkBuilderRequirement(iBillingFeatureDependencies, IBillingFeatureDependencies::class.java)
        return DaggerBillingFeatureComponent(billingFeatureModule, iBillingFeatureDependencies)
    }

    /**
     * The key is "class com.tordaria.zabava.CoreApplicationBuildDagger9".
     */
    override fun getComponentKey() = CoreApplicationBuildDagger9::class.java.toString()
}
