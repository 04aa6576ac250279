package ru.rt.video.app.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.IResourceResolver;

/**
 * Builds the Retrofit used for DiscoverServicesApi by passing INetworkPrefs, an IResourceResolver
 * and an OkHttpClient to ApiModule.createDiscoverServicesRetrofit. The OkHttpClient comes from
 * whichever provider was given at construction, so the interceptors it carries depend on that
 * wiring.
 */
public final class ApiModule_ProvideDiscoverServerRetrofitFactory implements Factory {
    public final ApiModule module;
    public final Provider<INetworkPrefs> preferencesProvider;
    public final Provider<IResourceResolver> resourceResolverProvider;
    public final Provider<OkHttpClient> okHttpClientProvider;

    public ApiModule_ProvideDiscoverServerRetrofitFactory(ApiModule module, Provider<INetworkPrefs> preferencesProvider, Provider<IResourceResolver> resourceResolverProvider, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.resourceResolverProvider = resourceResolverProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Object get() {
        // Arguments resolve in order, preferences, resolver, then client, and an exception from
        // any of them stops the call before the module runs.
        Retrofit result = module.createDiscoverServicesRetrofit(preferencesProvider.get(), resourceResolverProvider.get(), okHttpClientProvider.get());
        // A null Retrofit throws NullPointerException with this message.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
