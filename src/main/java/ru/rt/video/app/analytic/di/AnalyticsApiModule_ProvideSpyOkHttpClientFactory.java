/*
 * Supplies the analytics (spy) OkHttpClient for injection. The factory holds the module and five
 * providers, and each get() pulls one value from every provider and hands them all to
 * module.createHttpClient. Nothing is cached here, so every get() calls createHttpClient again.
 */
package ru.rt.video.app.analytic.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.rt.video.app.analytic.prefs.IAnalyticPrefs;
import ru.rt.video.app.api.interceptor.ApiUrlInterceptor;
import ru.rt.video.app.api.interceptor.RequestTimeoutInterceptor;
import ru.rt.video.app.log.LoggerInterceptor;
import ru.rt.video.app.utils.IConfigProvider;

public final class AnalyticsApiModule_ProvideSpyOkHttpClientFactory implements Factory<OkHttpClient> {
    public final AnalyticsApiModule module;
    public final Provider<IAnalyticPrefs> analyticPrefsProvider;
    public final Provider<LoggerInterceptor> loggerInterceptorProvider;
    public final Provider<IConfigProvider> configProvider;
    public final Provider<ApiUrlInterceptor> apiUrlInterceptorProvider;
    public final Provider<RequestTimeoutInterceptor> requestTimeoutInterceptorProvider;

    /**
     * The constructor only stores its arguments and reads no provider until get(), so each get()
     * sees whatever the providers return at that moment.
     */
    public AnalyticsApiModule_ProvideSpyOkHttpClientFactory(AnalyticsApiModule module, Provider<IAnalyticPrefs> analyticPrefsProvider, Provider<LoggerInterceptor> loggerInterceptorProvider, Provider<IConfigProvider> configProvider, Provider<ApiUrlInterceptor> apiUrlInterceptorProvider, Provider<RequestTimeoutInterceptor> requestTimeoutInterceptorProvider) {
        this.module = module;
        this.analyticPrefsProvider = analyticPrefsProvider;
        this.loggerInterceptorProvider = loggerInterceptorProvider;
        this.configProvider = configProvider;
        this.apiUrlInterceptorProvider = apiUrlInterceptorProvider;
        this.requestTimeoutInterceptorProvider = requestTimeoutInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        OkHttpClient client = this.module.createHttpClient(this.analyticPrefsProvider.get(), this.loggerInterceptorProvider.get(), this.configProvider.get(), this.apiUrlInterceptorProvider.get(), this.requestTimeoutInterceptorProvider.get());
        // A null client from the module fails here with a NullPointerException carrying this
        // message, instead of reaching the code that receives the injection.
        Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
