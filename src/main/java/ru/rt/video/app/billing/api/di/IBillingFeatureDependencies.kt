package ru.rt.video.app.billing.api.di

/**
 * Declares no members; BillingFeatureComponent lists it as its only component dependency.
 */
interface IBillingFeatureDependencies
