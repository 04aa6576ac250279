package ru.rt.video.app.billing.api.di

import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.billing.api.IBillingManager

/**
 * What the billing feature gives the rest of the app; BillingFeatureComponent extends it.
 */
interface IBillingFeatureProvider {
    fun getBillingManager(): IBillingManager
    fun getBillingEventsManager(): IBillingEventsManager
    fun getBillingInteractor(): IBillingInteractor
}
