/*
 * Supplies AnalyticEventHelper for injection. get() reads all seven providers and passes their
 * values to module.createAnalyticEventHelper. The factory keeps no instance, so each get() asks
 * the module again, and a null result stops with a NullPointerException.
 */
package ru.rt.video.app.analytic.di;

import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.rt.video.app.IpApiInteractor;
import ru.rt.video.app.SystemInfoLoader;
import ru.rt.video.app.analytic.events.AnalyticEventHelper;
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs;
import ru.rt.video.app.utils.IAppSignatureInspector;
import ru.rt.video.app.utils.IConfigProvider;
import ru.rt.video.app.utils.IResourceResolver;

public final class AnalyticsModule_ProvideAnalyticEventHelper$analytic_userReleaseFactory implements Factory<AnalyticEventHelper> {
    public final AnalyticsModule module;
    public final Provider<IpApiInteractor> ipApiInteractorProvider;
    public final Provider<SystemInfoLoader> systemInfoLoaderProvider;
    public final Provider<IAnalyticPrefs> analyticPrefsProvider;
    public final Provider<ConnectivityManager> connectivityManagerProvider;
    public final Provider<IAppSignatureInspector> appSignatureInspectorProvider;
    public final Provider<IConfigProvider> configProvider;
    public final Provider<IResourceResolver> resourceResolverProvider;

    /**
     * Stores the module and providers without calling any of them. Everything is resolved in
     * get(), so a provider that fails only fails when the helper is requested.
     */
    public AnalyticsModule_ProvideAnalyticEventHelper$analytic_userReleaseFactory(AnalyticsModule module, Provider<IpApiInteractor> ipApiInteractorProvider, Provider<SystemInfoLoader> systemInfoLoaderProvider, Provider<IAnalyticPrefs> analyticPrefsProvider, Provider<ConnectivityManager> connectivityManagerProvider, Provider<IAppSignatureInspector> appSignatureInspectorProvider, Provider<IConfigProvider> configProvider, Provider<IResourceResolver> resourceResolverProvider) {
        this.module = module;
        this.ipApiInteractorProvider = ipApiInteractorProvider;
        this.systemInfoLoaderProvider = systemInfoLoaderProvider;
        this.analyticPrefsProvider = analyticPrefsProvider;
        this.connectivityManagerProvider = connectivityManagerProvider;
        this.appSignatureInspectorProvider = appSignatureInspectorProvider;
        this.configProvider = configProvider;
        this.resourceResolverProvider = resourceResolverProvider;
    }

    @Override
    public AnalyticEventHelper get() {
        // Each provider's get() runs once per call here, in argument order, before
        // createAnalyticEventHelper runs. An exception from any of them ends the call before the
        // module is reached.
        AnalyticEventHelper helper = this.module.createAnalyticEventHelper(this.ipApiInteractorProvider.get(), this.systemInfoLoaderProvider.get(), this.analyticPrefsProvider.get(), this.connectivityManagerProvider.get(), this.appSignatureInspectorProvider.get(), this.configProvider.get(), this.resourceResolverProvider.get());
        // Rejects a null helper with a NullPointerException and this message, so injected code
        // never receives null from this binding.
        Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable @Provides method");
        return helper;
    }
}
