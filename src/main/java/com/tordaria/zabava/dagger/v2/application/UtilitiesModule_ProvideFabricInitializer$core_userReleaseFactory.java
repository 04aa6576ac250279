/*
 * Supplies a FabricInitializer from the module's fabricInitializer method, given the Context
 * fetched from its provider.
 */
package com.tordaria.zabava.dagger.v2.application;

import android.content.Context;

import dagger.internal.Preconditions;
import com.tordaria.zabava.utils.fabric.FabricInitializer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UtilitiesModule_ProvideFabricInitializer$core_userReleaseFactory implements Factory {
    public final UtilitiesModule module;
    public final Provider<Context> contextProvider;

    /**
     * Keeps only the module and the Context provider; the Context itself is resolved later, inside
     * get().
     */
    public UtilitiesModule_ProvideFabricInitializer$core_userReleaseFactory(UtilitiesModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        FabricInitializer initializer = this.module.fabricInitializer(contextProvider.get());
        // A null result throws NullPointerException with this message rather than being returned.
        Preconditions.checkNotNull(initializer, "Cannot return null from a non-@Nullable @Provides method");
        return initializer;
    }
}
