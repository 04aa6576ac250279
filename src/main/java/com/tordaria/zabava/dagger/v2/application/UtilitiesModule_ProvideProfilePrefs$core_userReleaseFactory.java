/*
 * Supplies an IProfilePrefs by calling the module's profilePrefs method, which needs no injected
 * dependency, on each get().
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import ru.rt.video.app.profile.api.preferences.IProfilePrefs;

public final class UtilitiesModule_ProvideProfilePrefs$core_userReleaseFactory implements Factory {
    public final UtilitiesModule module;

    public UtilitiesModule_ProvideProfilePrefs$core_userReleaseFactory(UtilitiesModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        IProfilePrefs prefs = this.module.profilePrefs();
        // Throws NullPointerException with this message if the module returned null.
        Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable @Provides method");
        return prefs;
    }
}
