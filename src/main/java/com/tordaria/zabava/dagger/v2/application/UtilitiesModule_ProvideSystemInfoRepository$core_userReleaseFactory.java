/*
 * Supplies an ISystemInfoRepository from the module's systemInfoRepository method, which takes no
 * injected arguments, and the module is called again on every get().
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import ru.rt.video.app.domain.api.repositories.ISystemInfoRepository;

public final class UtilitiesModule_ProvideSystemInfoRepository$core_userReleaseFactory implements Factory {
    public final UtilitiesModule module;

    public UtilitiesModule_ProvideSystemInfoRepository$core_userReleaseFactory(UtilitiesModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        ISystemInfoRepository repository = this.module.systemInfoRepository();
        // A null result throws NullPointerException with this message, so callers never receive
        // null.
        Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
