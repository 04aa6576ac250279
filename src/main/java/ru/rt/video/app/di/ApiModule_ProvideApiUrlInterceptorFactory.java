package ru.rt.video.app.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.interceptor.ApiUrlInterceptor;
import ru.rt.video.app.prefs.INetworkPrefs;

/**
 * Creates an ApiUrlInterceptor from INetworkPrefs through ApiModule.createApiUrlInterceptor. The
 * preferences are looked up on every get(), so each call sees whatever instance the provider
 * currently gives.
 */
public final class ApiModule_ProvideApiUrlInterceptorFactory implements Factory {
    public final ApiModule module;
    public final Provider<INetworkPrefs> preferencesProvider;

    public ApiModule_ProvideApiUrlInterceptorFactory(ApiModule module, Provider<INetworkPrefs> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        ApiUrlInterceptor result = module.createApiUrlInterceptor(preferencesProvider.get());
        // A null interceptor ends in NullPointerException instead of being returned.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
