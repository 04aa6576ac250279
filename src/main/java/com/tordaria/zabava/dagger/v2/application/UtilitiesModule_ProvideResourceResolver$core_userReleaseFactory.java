/*
 * Supplies an IResourceResolver by passing the Context from its provider to the module's
 * resourceResolver method.
 */
package com.tordaria.zabava.dagger.v2.application;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.utils.IResourceResolver;

public final class UtilitiesModule_ProvideResourceResolver$core_userReleaseFactory implements Factory {
    public final UtilitiesModule module;
    public final Provider<Context> contextProvider;

    public UtilitiesModule_ProvideResourceResolver$core_userReleaseFactory(UtilitiesModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // The Context is fetched on every get() call; this factory keeps only the provider.
        IResourceResolver resolver = this.module.resourceResolver(contextProvider.get());
        // A null result throws NullPointerException with this message, so get() never returns
        // null.
        Preconditions.checkNotNull(resolver, "Cannot return null from a non-@Nullable @Provides method");
        return resolver;
    }
}
