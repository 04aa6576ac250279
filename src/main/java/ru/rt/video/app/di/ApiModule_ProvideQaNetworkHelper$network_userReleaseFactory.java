package ru.rt.video.app.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.network.IQaNetworkHelper;

/**
 * Supplies an IQaNetworkHelper built by ApiModule.createQaNetworkHelper from INetworkPrefs, an
 * IResourceResolver and a CacheManager. The three providers are fixed at construction and queried
 * on each get(), and no result is cached here.
 */
public final class ApiModule_ProvideQaNetworkHelper$network_userReleaseFactory implements Factory {
    public final ApiModule module;
    public final Provider<INetworkPrefs> preferencesProvider;
    public final Provider<IResourceResolver> resourceResolverProvider;
    public final Provider<CacheManager> cacheManagerProvider;

    /**
     * The constructor only stores the providers, so nothing is built until get() is called.
     */
    public ApiModule_ProvideQaNetworkHelper$network_userReleaseFactory(ApiModule module, Provider<INetworkPrefs> preferencesProvider, Provider<IResourceResolver> resourceResolverProvider, Provider<CacheManager> cacheManagerProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.resourceResolverProvider = resourceResolverProvider;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    @Override
    public Object get() {
        // The arguments resolve left to right, preferences, resolver, then cache manager; an
        // exception in one of them stops the later lookups and the module call.
        IQaNetworkHelper result = module.createQaNetworkHelper(preferencesProvider.get(), resourceResolverProvider.get(), cacheManagerProvider.get());
        // A null helper throws NullPointerException with this message.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
