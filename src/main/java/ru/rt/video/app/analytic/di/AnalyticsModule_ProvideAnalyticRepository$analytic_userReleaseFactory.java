/*
 * Provides the IAnalyticsRepository by passing the Android Context from its provider to the
 * module's createAnalyticsRepository.
 */
package ru.rt.video.app.analytic.di;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.analytic.repository.IAnalyticsRepository;

public final class AnalyticsModule_ProvideAnalyticRepository$analytic_userReleaseFactory implements Factory<IAnalyticsRepository> {
    public final Provider<Context> contextProvider;

    public final AnalyticsModule module;

    public AnalyticsModule_ProvideAnalyticRepository$analytic_userReleaseFactory(AnalyticsModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public IAnalyticsRepository get() {
        // The Context is resolved per call; which Context the provider gives is set by the graph,
        // not here.
        IAnalyticsRepository analyticsRepository = this.module.createAnalyticsRepository(this.contextProvider.get());
        // A null repository throws NullPointerException here rather than being injected.
        Preconditions.checkNotNull(analyticsRepository, "Cannot return null from a non-@Nullable @Provides method");
        return analyticsRepository;
    }
}
