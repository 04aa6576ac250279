/*
 * Supplies an INetworkPrefs by calling the module's networkPrefs method, which takes no arguments,
 * on every get().
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import ru.rt.video.app.prefs.INetworkPrefs;

public final class UtilitiesModule_ProvideNetworkPrefs$core_userReleaseFactory implements Factory {
    public final UtilitiesModule module;

    public UtilitiesModule_ProvideNetworkPrefs$core_userReleaseFactory(UtilitiesModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        INetworkPrefs prefs = this.module.networkPrefs();
        // Throws NullPointerException if the module returned null, so callers never see null.
        Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable @Provides method");
        return prefs;
    }
}
