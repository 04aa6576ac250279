package ru.rt.video.app.di;

import dagger.internal.Preconditions;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.rt.video.app.api.interceptor.ApiCallAdapterFactory;
import ru.rt.video.app.prefs.INetworkPrefs;

/**
 * Assembles the main Retrofit from INetworkPrefs, a Gson, an OkHttpClient and an
 * ApiCallAdapterFactory through ApiModule.createRetrofit. The adapter-factory type is the one
 * ApiModule_ProvideApiCallAdapterFactory$network_userReleaseFactory builds, and the Retrofit type
 * is what ApiModule_ProvideRemoteApiFactory consumes.
 */
public final class ApiModule_ProvideRetrofitFactory implements Factory {
    public final ApiModule module;
    public final Provider<INetworkPrefs> preferencesProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<OkHttpClient> okHttpClientProvider;
    public final Provider<ApiCallAdapterFactory> apiCallAdapterFactoryProvider;

    /**
     * Only the providers are stored here, so none of the four dependencies is built until get()
     * runs.
     */
    public ApiModule_ProvideRetrofitFactory(ApiModule module, Provider<INetworkPrefs> preferencesProvider, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<ApiCallAdapterFactory> apiCallAdapterFactoryProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.apiCallAdapterFactoryProvider = apiCallAdapterFactoryProvider;
    }

    @Override
    public Object get() {
        // Java evaluates the arguments left to right: preferences, Gson, client, then adapter
        // factory. A failure in one stops the later ones and the module call.
        Retrofit result = module.createRetrofit(preferencesProvider.get(), gsonProvider.get(), okHttpClientProvider.get(), apiCallAdapterFactoryProvider.get());
        // A null Retrofit throws NullPointerException with this message.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
