/*
 * Supplies the AppLifecycleObserver by handing the module's createAppLifecycleObserver an
 * AnalyticManager and the analytic prefs, both fetched from their providers when get() runs, the
 * manager first. The module and both providers are fixed once in the constructor.
 */
package ru.rt.video.app.analytic.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.analytic.AnalyticManager;
import ru.rt.video.app.analytic.AppLifecycleObserver;
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs;

public final class AnalyticsModule_ProvideAppLifecycleObserver$analytic_userReleaseFactory implements Factory<AppLifecycleObserver> {
    public final Provider<AnalyticManager> analyticManagerProvider;
    public final Provider<IAnalyticPrefs> analyticPrefsProvider;

    public final AnalyticsModule module;

    public AnalyticsModule_ProvideAppLifecycleObserver$analytic_userReleaseFactory(AnalyticsModule module, Provider<AnalyticManager> analyticManagerProvider, Provider<IAnalyticPrefs> analyticPrefsProvider) {
        this.module = module;
        this.analyticManagerProvider = analyticManagerProvider;
        this.analyticPrefsProvider = analyticPrefsProvider;
    }

    @Override
    public AppLifecycleObserver get() {
        // No caching happens in this factory; each call asks both providers and the module again.
        AppLifecycleObserver appLifecycleObserver = this.module.createAppLifecycleObserver(this.analyticManagerProvider.get(), this.analyticPrefsProvider.get());
        // A null observer is rejected with NullPointerException carrying this message.
        Preconditions.checkNotNull(appLifecycleObserver, "Cannot return null from a non-@Nullable @Provides method");
        return appLifecycleObserver;
    }
}
