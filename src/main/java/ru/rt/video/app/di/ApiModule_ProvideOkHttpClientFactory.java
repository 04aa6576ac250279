/*
 * Dagger factory for the OkHttpClient. On get it resolves eight providers and hands them to
 * ApiModule.createOkHttpClient: the logger, session id, country, URL, header and timeout
 * interceptors, plus the network prefs and the config provider. The constructor only stores the
 * module and the providers, so creating the factory resolves no dependency. Each get call builds
 * through the module again, and this class caches nothing.
 */
package ru.rt.video.app.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.rt.video.app.api.interceptor.ApiUrlInterceptor;
import ru.rt.video.app.api.interceptor.CountryNotSupportedInterceptor;
import ru.rt.video.app.api.interceptor.RequestHeaderInterceptor;
import ru.rt.video.app.api.interceptor.RequestTimeoutInterceptor;
import ru.rt.video.app.api.interceptor.SessionIdInterceptor;
import ru.rt.video.app.log.LoggerInterceptor;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.IConfigProvider;

/**
 * Supplies the main OkHttpClient through createOkHttpClient.
 */
public final class ApiModule_ProvideOkHttpClientFactory implements Factory {
    /**
     * The module whose createOkHttpClient does the actual building; this factory only supplies its
     * arguments.
     */
    public final ApiModule module;
    public final Provider<LoggerInterceptor> apiLoggerInterceptorProvider;
    public final Provider<SessionIdInterceptor> sessionIdInterceptorProvider;
    public final Provider<CountryNotSupportedInterceptor> countryNotSupportedInterceptorProvider;
    public final Provider<INetworkPrefs> corePreferencesProvider;
    public final Provider<ApiUrlInterceptor> apiUrlInterceptorProvider;
    public final Provider<RequestHeaderInterceptor> requestHeaderInterceptorProvider;
    public final Provider<IConfigProvider> configProvider;
    public final Provider<RequestTimeoutInterceptor> requestTimeoutInterceptorProvider;

    public ApiModule_ProvideOkHttpClientFactory(ApiModule module, Provider<LoggerInterceptor> apiLoggerInterceptorProvider, Provider<SessionIdInterceptor> sessionIdInterceptorProvider, Provider<CountryNotSupportedInterceptor> countryNotSupportedInterceptorProvider, Provider<INetworkPrefs> corePreferencesProvider, Provider<ApiUrlInterceptor> apiUrlInterceptorProvider, Provider<RequestHeaderInterceptor> requestHeaderInterceptorProvider, Provider<IConfigProvider> configProvider, Provider<RequestTimeoutInterceptor> requestTimeoutInterceptorProvider) {
        this.module = module;
        this.apiLoggerInterceptorProvider = apiLoggerInterceptorProvider;
        this.sessionIdInterceptorProvider = sessionIdInterceptorProvider;
        this.countryNotSupportedInterceptorProvider = countryNotSupportedInterceptorProvider;
        this.corePreferencesProvider = corePreferencesProvider;
        this.apiUrlInterceptorProvider = apiUrlInterceptorProvider;
        this.requestHeaderInterceptorProvider = requestHeaderInterceptorProvider;
        this.configProvider = configProvider;
        this.requestTimeoutInterceptorProvider = requestTimeoutInterceptorProvider;
    }

    @Override
    public Object get() {
        // Every provider's get runs before createOkHttpClient starts, left to right in its
        // parameter order. If any provider throws, the module method is not called and the
        // exception reaches the caller of get.
        OkHttpClient result = module.createOkHttpClient(apiLoggerInterceptorProvider.get(), sessionIdInterceptorProvider.get(), countryNotSupportedInterceptorProvider.get(), corePreferencesProvider.get(), apiUrlInterceptorProvider.get(), requestHeaderInterceptorProvider.get(), configProvider.get(), requestTimeoutInterceptorProvider.get());
        // A null client is turned into a NullPointerException carrying this message, so callers of
        // get never receive null.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
