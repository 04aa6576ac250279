/*
 * Supplies an IDomainPrefs by calling the module's domainPrefs method, which needs no other
 * dependency, each time get() runs.
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import ru.rt.video.app.domain.api.preference.IDomainPrefs;

public final class UtilitiesModule_ProvideDomainPrefs$core_userReleaseFactory implements Factory {
    public final UtilitiesModule module;

    public UtilitiesModule_ProvideDomainPrefs$core_userReleaseFactory(UtilitiesModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        IDomainPrefs prefs = this.module.domainPrefs();
        // Throws NullPointerException with this message if the module returned null, so get()
        // never returns null.
        Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable @Provides method");
        return prefs;
    }
}
