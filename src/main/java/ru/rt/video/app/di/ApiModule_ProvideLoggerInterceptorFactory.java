package ru.rt.video.app.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.log.LoggerInterceptor;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.log.LogApiManager;

/**
 * Builds a LoggerInterceptor from INetworkPrefs and a LogApiManager through
 * ApiModule.createLoggerInterceptor. The LogApiManager type is the one
 * ApiModule_ProvideApiLogManagerFactory creates from a MemoryManager.
 */
public final class ApiModule_ProvideLoggerInterceptorFactory implements Factory {
    public final ApiModule module;
    public final Provider<INetworkPrefs> preferencesProvider;
    public final Provider<LogApiManager> logApiManagerProvider;

    public ApiModule_ProvideLoggerInterceptorFactory(ApiModule module, Provider<INetworkPrefs> preferencesProvider, Provider<LogApiManager> logApiManagerProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.logApiManagerProvider = logApiManagerProvider;
    }

    @Override
    public Object get() {
        // Preferences are fetched before the log manager, and both are fetched again on every
        // get().
        LoggerInterceptor result = module.createLoggerInterceptor(preferencesProvider.get(), logApiManagerProvider.get());
        // A null interceptor is rejected with NullPointerException.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
