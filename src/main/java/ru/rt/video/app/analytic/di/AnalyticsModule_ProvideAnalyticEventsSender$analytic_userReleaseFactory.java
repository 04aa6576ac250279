/*
 * Supplies the graph's AnalyticEventsSender by calling the module's createSpyCompositeSender with
 * the spy analytics interactor and the config provider taken from their providers. The constructor
 * fixes the module and both providers; get() can be called any number of times and repeats the
 * whole lookup and creation each time.
 */
package ru.rt.video.app.analytic.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.analytic.interactor.ISpyAnalyticsInteractor;
import ru.rt.video.app.analytic.senders.AnalyticEventsSender;
import ru.rt.video.app.utils.IConfigProvider;

public final class AnalyticsModule_ProvideAnalyticEventsSender$analytic_userReleaseFactory implements Factory<AnalyticEventsSender> {
    public final Provider<IConfigProvider> configProviderProvider;

    public final AnalyticsModule module;
    public final Provider<ISpyAnalyticsInteractor> spyAnalyticsInteractorProvider;

    public AnalyticsModule_ProvideAnalyticEventsSender$analytic_userReleaseFactory(AnalyticsModule module, Provider<ISpyAnalyticsInteractor> spyAnalyticsInteractorProvider, Provider<IConfigProvider> configProviderProvider) {
        this.module = module;
        this.spyAnalyticsInteractorProvider = spyAnalyticsInteractorProvider;
        this.configProviderProvider = configProviderProvider;
    }

    @Override
    public AnalyticEventsSender get() {
        // Neither provider is touched until get() runs, so building the factory itself triggers no
        // lookups.
        AnalyticEventsSender eventsSender = this.module.createSpyCompositeSender(this.spyAnalyticsInteractorProvider.get(), this.configProviderProvider.get());
        // Null from the module surfaces as NullPointerException with this message.
        Preconditions.checkNotNull(eventsSender, "Cannot return null from a non-@Nullable @Provides method");
        return eventsSender;
    }
}
