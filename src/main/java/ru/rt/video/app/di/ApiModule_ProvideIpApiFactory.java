package ru.rt.video.app.di;

import dagger.internal.Preconditions;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.rt.video.app.api.IIpApi;

/**
 * Creates an IIpApi from a Gson and an OkHttpClient through ApiModule.createIpApi. Both
 * dependencies are resolved on every get(), Gson first and client second.
 */
public final class ApiModule_ProvideIpApiFactory implements Factory {
    public final ApiModule module;
    public final Provider<Gson> gsonProvider;
    public final Provider<OkHttpClient> okHttpClientProvider;

    public ApiModule_ProvideIpApiFactory(ApiModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Object get() {
        // This factory keeps no result, so each call asks the module for an IIpApi again.
        IIpApi result = module.createIpApi(gsonProvider.get(), okHttpClientProvider.get());
        // A null API throws NullPointerException instead of being returned.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
