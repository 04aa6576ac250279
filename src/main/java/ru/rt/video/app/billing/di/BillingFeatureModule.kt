/*
 * Dagger bindings for the billing feature: the events manager and billing manager are built with
 * no arguments, and the interactor is built from the remote API, prefs, app info and cache taken
 * from IBillingFeatureDependencies plus the job dispatcher and the events manager bound here.
 * Every binding is @PerFeature, so one component hands out a single instance of each.
 */
package ru.rt.video.app.billing.di

import dagger.Module
import dagger.Provides
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.billing.BillingEventsManager
import ru.rt.video.app.billing.BillingInteractor
import ru.rt.video.app.billing.BillingManager
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.billing.api.IBillingManager
import ru.rt.video.app.billing.api.preferences.IBillingPrefs
import ru.rt.video.app.billing.service.PurchaseServiceDispatcher
import ru.rt.video.app.push.api.events.IBillingEvents
import ru.rt.video.app.utils.AppInfoHelper
import ru.rt.video.app.utils.CacheManager

@Module
class BillingFeatureModule {
    @Provides
    @PerFeature
    fun createEventsManager(): IBillingEventsManager = BillingEventsManager()

    @Provides
    @PerFeature
    fun createInteractor(
        api: IRemoteApi,
        billingPrefs: IBillingPrefs,
        purchaseServiceDispatcher: PurchaseServiceDispatcher,
        billingEventsManager: IBillingEventsManager,
        appInfoHelper: AppInfoHelper,
        cacheManager: CacheManager
    ): IBillingInteractor = BillingInteractor(
        api,
        billingPrefs,
        purchaseServiceDispatcher,
        billingEventsManager,
        appInfoHelper,
        cacheManager
    )

    /**
     * Binds IBillingEvents to the same interactor instance, so both types share its state.
     */
    @Provides
    @PerFeature
    fun provideBillingEvents(billingInteractor: IBillingInteractor): IBillingEvents = billingInteractor

    @Provides
    @PerFeature
    fun createBillingManager(): IBillingManager = BillingManager()
}
