/*
 * Builds the LoggerInterceptor for the graph: get() pulls the analytic prefs and the LogSpyManager
 * from their providers, in that order, and hands both to the module's createLoggerInterceptor.
 */
package ru.rt.video.app.analytic.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.analytic.log.LogSpyManager;
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs;
import ru.rt.video.app.log.LoggerInterceptor;

public final class AnalyticsApiModule_ProvideLoggerInterceptorFactory implements Factory<LoggerInterceptor> {
    public final Provider<IAnalyticPrefs> analyticPrefsProvider;
    public final Provider<LogSpyManager> logSpyManagerProvider;
    public final AnalyticsApiModule module;

    public AnalyticsApiModule_ProvideLoggerInterceptorFactory(AnalyticsApiModule module, Provider<IAnalyticPrefs> analyticPrefsProvider, Provider<LogSpyManager> logSpyManagerProvider) {
        this.module = module;
        this.analyticPrefsProvider = analyticPrefsProvider;
        this.logSpyManagerProvider = logSpyManagerProvider;
    }

    @Override
    public LoggerInterceptor get() {
        // Both providers are queried on each call; whether they give fresh or shared objects is
        // decided by their own scope, not here.
        LoggerInterceptor interceptor = this.module.createLoggerInterceptor(this.analyticPrefsProvider.get(), this.logSpyManagerProvider.get());
        // Null from the module throws NullPointerException here, so callers never receive a null
        // interceptor.
        Preconditions.checkNotNull(interceptor, "Cannot return null from a non-@Nullable @Provides method");
        return interceptor;
    }
}
