package ru.rt.video.app.di;

import dagger.internal.Preconditions;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.interceptor.SessionIdInterceptor;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.CacheManager;

/**
 * Builds a SessionIdInterceptor by passing INetworkPrefs, a CacheManager and a Gson to
 * ApiModule.createSessionIdInterceptor. The result feeds, by type, the OkHttpClient made by
 * ApiModule_ProvideDiscoverOkHttpClientFactory.
 */
public final class ApiModule_ProvideSessionIdInterceptor$network_userReleaseFactory implements Factory {
    public final ApiModule module;
    public final Provider<INetworkPrefs> preferencesProvider;
    public final Provider<CacheManager> cacheManagerProvider;
    public final Provider<Gson> gsonProvider;

    public ApiModule_ProvideSessionIdInterceptor$network_userReleaseFactory(ApiModule module, Provider<INetworkPrefs> preferencesProvider, Provider<CacheManager> cacheManagerProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object get() {
        // The providers resolve in order, preferences, cache manager, then Gson, and all three are
        // fetched again on every call.
        SessionIdInterceptor result = module.createSessionIdInterceptor(preferencesProvider.get(), cacheManagerProvider.get(), gsonProvider.get());
        // A null interceptor throws NullPointerException instead of being returned.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
