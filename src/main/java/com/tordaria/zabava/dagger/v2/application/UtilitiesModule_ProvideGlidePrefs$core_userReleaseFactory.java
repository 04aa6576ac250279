/*
 * Supplies an IGlidePrefs from the module's argument-free glidePrefs method, called anew on each
 * get().
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import ru.rt.video.app.glide.preference.IGlidePrefs;

public final class UtilitiesModule_ProvideGlidePrefs$core_userReleaseFactory implements Factory {
    public final UtilitiesModule module;

    public UtilitiesModule_ProvideGlidePrefs$core_userReleaseFactory(UtilitiesModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        IGlidePrefs prefs = this.module.glidePrefs();
        // A null result throws NullPointerException with this message, so get() never returns
        // null.
        Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable @Provides method");
        return prefs;
    }
}
