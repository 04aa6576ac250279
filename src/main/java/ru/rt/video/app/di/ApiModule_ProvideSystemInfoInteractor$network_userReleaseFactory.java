/*
 * Dagger factory that produces a SystemInfoLoader by passing the remote API, the connectivity
 * manager, the cache manager, the memory policy helper and the network prefs to
 * ApiModule.createSystemInfoLoader. The constructor only stores the references. Each get call
 * resolves all five providers and builds a new loader through the module.
 */
package ru.rt.video.app.di;

import android.net.ConnectivityManager;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.SystemInfoLoader;
import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.MemoryPolicyHelper;

/**
 * Supplies the system info loader through createSystemInfoLoader.
 */
public final class ApiModule_ProvideSystemInfoInteractor$network_userReleaseFactory implements Factory {
    public final ApiModule module;
    public final Provider<IRemoteApi> apiProvider;
    public final Provider<ConnectivityManager> connectivityManagerProvider;
    public final Provider<CacheManager> cacheManagerProvider;
    public final Provider<MemoryPolicyHelper> memoryPolicyHelperProvider;
    public final Provider<INetworkPrefs> networkPrefsProvider;

    public ApiModule_ProvideSystemInfoInteractor$network_userReleaseFactory(ApiModule module, Provider<IRemoteApi> apiProvider, Provider<ConnectivityManager> connectivityManagerProvider, Provider<CacheManager> cacheManagerProvider, Provider<MemoryPolicyHelper> memoryPolicyHelperProvider, Provider<INetworkPrefs> networkPrefsProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.connectivityManagerProvider = connectivityManagerProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.memoryPolicyHelperProvider = memoryPolicyHelperProvider;
        this.networkPrefsProvider = networkPrefsProvider;
    }

    @Override
    public Object get() {
        // The five providers are resolved in argument order just before the call; if one of them
        // throws, createSystemInfoLoader never runs.
        SystemInfoLoader result = module.createSystemInfoLoader(apiProvider.get(), connectivityManagerProvider.get(), cacheManagerProvider.get(), memoryPolicyHelperProvider.get(), networkPrefsProvider.get());
        // Turns a null loader into a NullPointerException with this message rather than handing
        // null to callers.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
