/*
 * Builds the ApiUrlInterceptor for the dependency graph by passing the network prefs from its
 * provider to the module's createApiUrlInterceptor.
 */
package ru.rt.video.app.analytic.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.interceptor.ApiUrlInterceptor;
import ru.rt.video.app.prefs.INetworkPrefs;

public final class AnalyticsApiModule_ProvideApiUrlInterceptorFactory implements Factory<ApiUrlInterceptor> {
    public final Provider<INetworkPrefs> networkPrefsProvider;
    public final AnalyticsApiModule module;

    public AnalyticsApiModule_ProvideApiUrlInterceptorFactory(AnalyticsApiModule module, Provider<INetworkPrefs> networkPrefsProvider) {
        this.module = module;
        this.networkPrefsProvider = networkPrefsProvider;
    }

    @Override
    public ApiUrlInterceptor get() {
        // Prefs are fetched on every get() and nothing is cached here, so each call returns
        // whatever the module yields.
        ApiUrlInterceptor iterceptor = this.module.createApiUrlInterceptor(this.networkPrefsProvider.get());
        // A null result becomes a NullPointerException with this message instead of reaching the
        // injection site.
        Preconditions.checkNotNull(iterceptor, "Cannot return null from a non-@Nullable @Provides method");
        return iterceptor;
    }
}
