/*
 * Supplies an ErrorMessageResolver built by the module's errorMessageResolver method from a
 * resource resolver and network preferences, each taken from its own provider.
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;
import com.tordaria.zabava.utils.ErrorMessageResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.IResourceResolver;

public final class UtilitiesModule_ProvideErrorMessageResolver$core_userReleaseFactory implements Factory {
    public final UtilitiesModule module;
    public final Provider<IResourceResolver> resourceResolverProvider;
    public final Provider<INetworkPrefs> networkPrefsProvider;

    /**
     * Stores the providers without querying them, so the dependencies are resolved only when get()
     * runs.
     */
    public UtilitiesModule_ProvideErrorMessageResolver$core_userReleaseFactory(UtilitiesModule module, Provider<IResourceResolver> resourceResolverProvider, Provider<INetworkPrefs> networkPrefsProvider) {
        this.module = module;
        this.resourceResolverProvider = resourceResolverProvider;
        this.networkPrefsProvider = networkPrefsProvider;
    }

    @Override
    public Object get() {
        // The resource resolver is fetched before the network preferences, following Java's
        // left-to-right argument order.
        ErrorMessageResolver resolver = this.module.errorMessageResolver(resourceResolverProvider.get(),
                networkPrefsProvider.get());
        // Throws NullPointerException if the module returned null.
        Preconditions.checkNotNull(resolver, "Cannot return null from a non-@Nullable @Provides method");
        return resolver;
    }
}
