package ru.rt.video.app.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.rt.video.app.api.interceptor.RequestTimeoutInterceptor;
import ru.rt.video.app.log.LoggerInterceptor;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.IConfigProvider;

/**
 * Assembles an OkHttpClient by passing a LoggerInterceptor, INetworkPrefs, an IConfigProvider and
 * a RequestTimeoutInterceptor to ApiModule.createLoggingOkHttpClient. The interceptor types match
 * those made by ApiModule_ProvideLoggerInterceptorFactory and
 * ApiModule_ProvideRequestTimeoutInterceptorFactory. Which instances arrive depends on how the
 * providers are wired at construction.
 */
public final class ApiModule_ProvideCleanOkHttpClientFactory implements Factory {
    public final ApiModule module;
    public final Provider<LoggerInterceptor> loggerInterceptorProvider;
    public final Provider<INetworkPrefs> preferencesProvider;
    public final Provider<IConfigProvider> configProvider;
    public final Provider<RequestTimeoutInterceptor> requestTimeoutInterceptorProvider;

    /**
     * The providers are stored as given, and nothing is resolved until get() runs.
     */
    public ApiModule_ProvideCleanOkHttpClientFactory(ApiModule module, Provider<LoggerInterceptor> loggerInterceptorProvider, Provider<INetworkPrefs> preferencesProvider, Provider<IConfigProvider> configProvider, Provider<RequestTimeoutInterceptor> requestTimeoutInterceptorProvider) {
        this.module = module;
        this.loggerInterceptorProvider = loggerInterceptorProvider;
        this.preferencesProvider = preferencesProvider;
        this.configProvider = configProvider;
        this.requestTimeoutInterceptorProvider = requestTimeoutInterceptorProvider;
    }

    @Override
    public Object get() {
        // Java evaluates arguments left to right, so the four providers are queried in this order;
        // if one of them throws, the later ones are never asked and no client is built.
        OkHttpClient result = module.createLoggingOkHttpClient(loggerInterceptorProvider.get(), preferencesProvider.get(), configProvider.get(), requestTimeoutInterceptorProvider.get());
        // A null client throws NullPointerException with this message.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
