/*
 * Supplies an IBillingPrefs by calling the module's argument-free billingPrefs method each time
 * get() runs.
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import ru.rt.video.app.billing.api.preferences.IBillingPrefs;

public final class UtilitiesModule_ProvideBillingPrefs$core_userReleaseFactory implements Factory {
    public final UtilitiesModule module;

    public UtilitiesModule_ProvideBillingPrefs$core_userReleaseFactory(UtilitiesModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        IBillingPrefs prefs = this.module.billingPrefs();
        // If the module returns null, this throws NullPointerException with the given message, so
        // get() never yields null.
        Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable @Provides method");
        return prefs;
    }
}
