package ru.rt.video.app.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.interceptor.RequestHeaderInterceptor;
import ru.rt.video.app.prefs.INetworkPrefs;

/**
 * Creates a RequestHeaderInterceptor from INetworkPrefs through
 * ApiModule.createRequestHeaderInterceptor. The module and preferences provider are stored once
 * and read on each get().
 */
public final class ApiModule_ProvideRequestHeaderInterceptor$network_userReleaseFactory implements Factory {
    public final ApiModule module;
    public final Provider<INetworkPrefs> preferencesProvider;

    public ApiModule_ProvideRequestHeaderInterceptor$network_userReleaseFactory(ApiModule module, Provider<INetworkPrefs> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // Each call asks the module again; any reuse of one instance has to come from whatever
        // holds this factory.
        RequestHeaderInterceptor result = module.createRequestHeaderInterceptor(preferencesProvider.get());
        // A null interceptor throws NullPointerException.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
