/*
 * Supplies a FileLogger by passing the Context from its provider to the module's fileLogger
 * method.
 */
package com.tordaria.zabava.dagger.v2.application;

import android.content.Context;

import dagger.internal.Preconditions;
import com.tordaria.zabava.log.FileLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UtilitiesModule_ProvideFileLog$core_userReleaseFactory implements Factory {
    public final UtilitiesModule module;
    public final Provider<Context> contextProvider;

    public UtilitiesModule_ProvideFileLog$core_userReleaseFactory(UtilitiesModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // The Context provider is queried on each get() call, not once at construction.
        FileLogger logger = this.module.fileLogger(contextProvider.get());
        // Throws NullPointerException if the module returned null, so get() never yields null.
        Preconditions.checkNotNull(logger, "Cannot return null from a non-@Nullable @Provides method");
        return logger;
    }
}
