package ru.rt.video.app.billing.api.di

/**
 * Declares no members; BillingFeatureComponent extends it, so the component can be exposed as this
 * type.
 */
interface IBillingFeatureProvider
