/*
 * Provides the ISpyAnalyticsDispatcher by passing the Context from its provider to the module's
 * createSpyAnalyticsDispatcher; the module and provider are set once in the constructor.
 */
package ru.rt.video.app.analytic.di;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.analytic.helpers.ISpyAnalyticsDispatcher;

public final class AnalyticsModule_ProvideSpyAnalyticsDispatcher$analytic_userReleaseFactory implements Factory<ISpyAnalyticsDispatcher> {
    public final Provider<Context> contextProvider;

    public final AnalyticsModule module;

    public AnalyticsModule_ProvideSpyAnalyticsDispatcher$analytic_userReleaseFactory(AnalyticsModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ISpyAnalyticsDispatcher get() {
        // The Context is fetched on every get(), so each call reaches the module method afresh.
        ISpyAnalyticsDispatcher spyAnalyticsDispatcher = this.module.createSpyAnalyticsDispatcher(this.contextProvider.get());
        // Null from the module throws NullPointerException here.
        Preconditions.checkNotNull(spyAnalyticsDispatcher, "Cannot return null from a non-@Nullable @Provides method");
        return spyAnalyticsDispatcher;
    }
}
