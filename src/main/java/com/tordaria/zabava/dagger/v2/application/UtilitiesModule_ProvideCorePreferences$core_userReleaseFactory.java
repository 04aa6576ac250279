/*
 * Supplies a CorePreferences by calling the module's argument-free corePreferences method on every
 * get().
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;
import com.tordaria.zabava.utils.CorePreferences;

import dagger.internal.Factory;

public final class UtilitiesModule_ProvideCorePreferences$core_userReleaseFactory implements Factory {
    public final UtilitiesModule module;

    public UtilitiesModule_ProvideCorePreferences$core_userReleaseFactory(UtilitiesModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        CorePreferences preferences = this.module.corePreferences();
        // A null from the module throws NullPointerException here with this message, so callers
        // never receive null.
        Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
        return preferences;
    }
}
