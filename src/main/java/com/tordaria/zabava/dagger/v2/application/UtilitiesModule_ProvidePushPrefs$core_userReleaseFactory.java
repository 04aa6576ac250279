/*
 * Supplies an IPushPrefs from the module's argument-free pushPrefs method, called again on every
 * get().
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import ru.rt.video.app.push.api.IPushPrefs;

public final class UtilitiesModule_ProvidePushPrefs$core_userReleaseFactory implements Factory {
    public final UtilitiesModule module;

    public UtilitiesModule_ProvidePushPrefs$core_userReleaseFactory(UtilitiesModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        IPushPrefs prefs = this.module.pushPrefs();
        // A null result throws NullPointerException here, so get() never hands back null.
        Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable @Provides method");
        return prefs;
    }
}
