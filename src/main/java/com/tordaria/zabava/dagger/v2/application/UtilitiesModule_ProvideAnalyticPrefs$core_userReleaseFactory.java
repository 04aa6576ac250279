/*
 * Supplies an IAnalyticPrefs from the module's analyticPrefs method, which takes no injected
 * arguments, and the module is called again on every get().
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import ru.rt.video.app.analytic.prefs.IAnalyticPrefs;

public final class UtilitiesModule_ProvideAnalyticPrefs$core_userReleaseFactory implements Factory {
    public final UtilitiesModule module;

    public UtilitiesModule_ProvideAnalyticPrefs$core_userReleaseFactory(UtilitiesModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        IAnalyticPrefs prefs = this.module.analyticPrefs();
        // A null result throws NullPointerException with this message instead of being returned.
        Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable @Provides method");
        return prefs;
    }
}
