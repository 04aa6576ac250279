/*
 * Supplies an AnalyticEventsSender built by the module's createLoggingCompositeSender from the
 * Android Context and the config, both resolved from providers at each get(). The field
 * configProvider holds the Provider of IConfigProvider, and get() unwraps it before the call.
 */
package ru.rt.video.app.analytic.di;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.analytic.senders.AnalyticEventsSender;
import ru.rt.video.app.utils.IConfigProvider;

public final class AnalyticsModule_ProvideAppsyFlyerEventsSenderFactory implements Factory<AnalyticEventsSender> {
    public final Provider<Context> contextProvider;
    public final Provider<IConfigProvider> configProvider;

    public final AnalyticsModule module;

    public AnalyticsModule_ProvideAppsyFlyerEventsSenderFactory(AnalyticsModule module, Provider<Context> contextProvider, Provider<IConfigProvider> configProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public AnalyticEventsSender get() {
        // Context comes first, then the unwrapped config, each fetched fresh per call.
        AnalyticEventsSender eventsSender = this.module.createLoggingCompositeSender(this.contextProvider.get(), this.configProvider.get());
        Preconditions.checkNotNull(eventsSender, "Cannot return null from a non-@Nullable @Provides method");
        return eventsSender;
    }
}
