package ru.rt.video.app.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.rt.video.app.api.interceptor.SessionIdInterceptor;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.IConfigProvider;

/**
 * Provides an OkHttpClient built by ApiModule.createSessionOkHttpClient from INetworkPrefs, a
 * SessionIdInterceptor and an IConfigProvider. The SessionIdInterceptor is the type produced by
 * ApiModule_ProvideSessionIdInterceptor$network_userReleaseFactory, so that interceptor's own
 * dependencies are resolved whenever this factory's get() pulls it.
 */
public final class ApiModule_ProvideDiscoverOkHttpClientFactory implements Factory {
    public final ApiModule module;
    public final Provider<INetworkPrefs> preferencesProvider;
    public final Provider<SessionIdInterceptor> sessionIdInterceptorProvider;
    public final Provider<IConfigProvider> configProvider;

    public ApiModule_ProvideDiscoverOkHttpClientFactory(ApiModule module, Provider<INetworkPrefs> preferencesProvider, Provider<SessionIdInterceptor> sessionIdInterceptorProvider, Provider<IConfigProvider> configProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.sessionIdInterceptorProvider = sessionIdInterceptorProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        // The providers resolve left to right: preferences, then session interceptor, then config.
        // An exception in an earlier one stops the later lookups.
        OkHttpClient result = module.createSessionOkHttpClient(preferencesProvider.get(), sessionIdInterceptorProvider.get(), configProvider.get());
        // A null client throws NullPointerException instead of being returned.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
