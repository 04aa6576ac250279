/*
 * Supplies the RequestTimeoutInterceptor by reading network prefs from the provider and passing
 * them to the module's createRequestTimeoutInterceptor; the module and provider are fixed at
 * construction.
 */
package ru.rt.video.app.analytic.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.interceptor.RequestTimeoutInterceptor;
import ru.rt.video.app.prefs.INetworkPrefs;

public final class AnalyticsApiModule_ProvideRequestTimeoutInterceptorFactory implements Factory<RequestTimeoutInterceptor> {
    public final Provider<INetworkPrefs> networkPrefsProvider;
    public final AnalyticsApiModule module;

    public AnalyticsApiModule_ProvideRequestTimeoutInterceptorFactory(AnalyticsApiModule module, Provider<INetworkPrefs> networkPrefsProvider) {
        this.module = module;
        this.networkPrefsProvider = networkPrefsProvider;
    }

    @Override
    public RequestTimeoutInterceptor get() {
        // The prefs are resolved at each get(), not when the factory is built, so the provider
        // must be ready by first use.
        RequestTimeoutInterceptor interceptor = this.module.createRequestTimeoutInterceptor(this.networkPrefsProvider.get());
        Preconditions.checkNotNull(interceptor, "Cannot return null from a non-@Nullable @Provides method");
        return interceptor;
    }
}
