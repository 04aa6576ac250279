/*
 * Assembles the AnalyticManager from four dependencies: the events sender, the event helper, the
 * analytic prefs and the Rx schedulers, each read from its provider when get() runs. They are
 * passed to the module's createAnalyticManager in the same order the constructor takes them, and
 * the result is checked for null before it is returned. The factory keeps no copy of what it
 * builds.
 */
package ru.rt.video.app.analytic.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.analytic.AnalyticManager;
import ru.rt.video.app.analytic.events.AnalyticEventHelper;
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs;
import ru.rt.video.app.analytic.senders.AnalyticEventsSender;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class AnalyticsModule_ProvideAnalyticManager$analytic_userReleaseFactory implements Factory<AnalyticManager> {
    public final Provider<IAnalyticPrefs> analyticPrefsProvider;
    public final Provider<AnalyticEventHelper> eventHelperProvider;
    public final Provider<AnalyticEventsSender> eventsSenderProvider;

    public final AnalyticsModule module;
    public final Provider<RxSchedulersAbs> schedulersProvider;

    public AnalyticsModule_ProvideAnalyticManager$analytic_userReleaseFactory(AnalyticsModule module, Provider<AnalyticEventsSender> eventsSenderProvider, Provider<AnalyticEventHelper> eventHelperProvider, Provider<IAnalyticPrefs> analyticPrefsProvider, Provider<RxSchedulersAbs> schedulersProvider) {
        this.module = module;
        this.eventsSenderProvider = eventsSenderProvider;
        this.eventHelperProvider = eventHelperProvider;
        this.analyticPrefsProvider = analyticPrefsProvider;
        this.schedulersProvider = schedulersProvider;
    }

    @Override
    public AnalyticManager get() {
        // Every get() queries all four providers again.
        AnalyticManager analyticManager = this.module.createAnalyticManager(this.eventsSenderProvider.get(), this.eventHelperProvider.get(), this.analyticPrefsProvider.get(), this.schedulersProvider.get());
        // Throws NullPointerException with this message when the module returns null.
        Preconditions.checkNotNull(analyticManager, "Cannot return null from a non-@Nullable @Provides method");
        return analyticManager;
    }
}
