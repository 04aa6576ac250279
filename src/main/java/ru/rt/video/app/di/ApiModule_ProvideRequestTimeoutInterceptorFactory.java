package ru.rt.video.app.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.interceptor.RequestTimeoutInterceptor;
import ru.rt.video.app.prefs.INetworkPrefs;

/**
 * Produces the RequestTimeoutInterceptor from INetworkPrefs through
 * ApiModule.createRequestTimeoutInterceptor. This is the interceptor type that
 * ApiModule_ProvideCleanOkHttpClientFactory passes into its client.
 */
public final class ApiModule_ProvideRequestTimeoutInterceptorFactory implements Factory {
    public final ApiModule module;
    public final Provider<INetworkPrefs> preferencesProvider;

    public ApiModule_ProvideRequestTimeoutInterceptorFactory(ApiModule module, Provider<INetworkPrefs> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // The preferences are resolved on every call, and nothing is reused here.
        RequestTimeoutInterceptor result = module.createRequestTimeoutInterceptor(preferencesProvider.get());
        // A null interceptor throws NullPointerException.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
