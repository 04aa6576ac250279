/*
 * Builds the AppsFlyerAnalyticManager from the event helper, the Rx schedulers and an
 * AnalyticEventsSender, fetched from their providers in that order at each get() and passed to the
 * module's createAppsFlyerAnalyticManager. The constructor takes them in that same order, which
 * differs from the order the fields are declared.
 */
package ru.rt.video.app.analytic.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.analytic.AppsFlyerAnalyticManager;
import ru.rt.video.app.analytic.events.AnalyticEventHelper;
import ru.rt.video.app.analytic.senders.AnalyticEventsSender;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class AnalyticsModule_ProvideAppsFlyerAnalyticManager$analytic_userReleaseFactory implements Factory<AppsFlyerAnalyticManager> {
    public final Provider<AnalyticEventsSender> eventsSenderProvider;
    public final Provider<AnalyticEventHelper> eventHelperProvider;

    public final AnalyticsModule module;
    public final Provider<RxSchedulersAbs> schedulersProvider;

    public AnalyticsModule_ProvideAppsFlyerAnalyticManager$analytic_userReleaseFactory(AnalyticsModule module, Provider<AnalyticEventHelper> eventHelperProvider, Provider<RxSchedulersAbs> schedulersProvider, Provider<AnalyticEventsSender> eventsSenderProvider) {
        this.module = module;
        this.eventHelperProvider = eventHelperProvider;
        this.schedulersProvider = schedulersProvider;
        this.eventsSenderProvider = eventsSenderProvider;
    }

    @Override
    public AppsFlyerAnalyticManager get() {
        // Nothing is cached; each call repeats the three lookups and the module call.
        AppsFlyerAnalyticManager analyticManager = this.module.createAppsFlyerAnalyticManager(this.eventHelperProvider.get(), this.schedulersProvider.get(), this.eventsSenderProvider.get());
        // A null manager throws NullPointerException with this message.
        Preconditions.checkNotNull(analyticManager, "Cannot return null from a non-@Nullable @Provides method");
        return analyticManager;
    }
}
