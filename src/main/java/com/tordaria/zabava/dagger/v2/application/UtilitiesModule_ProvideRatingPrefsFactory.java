/*
 * Supplies an IAppRatingPrefs by calling the module's appRatingPrefs method, which takes no
 * arguments, each time get() runs.
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import ru.rt.video.app.domain.api.preference.IAppRatingPrefs;

public final class UtilitiesModule_ProvideRatingPrefsFactory implements Factory {
    public final UtilitiesModule module;

    public UtilitiesModule_ProvideRatingPrefsFactory(UtilitiesModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        IAppRatingPrefs prefs = this.module.appRatingPrefs();
        // Throws NullPointerException with this message if the module returned null.
        Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable @Provides method");
        return prefs;
    }
}
