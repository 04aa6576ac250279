/*
 * Dagger component for the billing feature, scoped to @PerFeature, building its objects from
 * BillingFeatureModule with what IBillingFeatureDependencies supplies.
 */
package ru.rt.video.app.billing.di

import dagger.Component
import ru.rt.video.app.billing.api.di.IBillingFeatureDependencies
import ru.rt.video.app.billing.api.di.IBillingFeatureProvider
import ru.rt.video.app.billing.service.PurchaseSyncService

@PerFeature
@Component(
    modules = [
        BillingFeatureModule::class
    ],
    dependencies = [
        IBillingFeatureDependencies::class
    ]
)
interface BillingFeatureComponent : IBillingFeatureProvider {
    /**
     * Called by PurchaseSyncService.onCreate on itself.
     */
    fun inject(service: PurchaseSyncService)
}
