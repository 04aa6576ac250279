/*
 * Creates the ISpyApi client for the graph: get() resolves a Gson instance, an OkHttpClient and
 * the network prefs from three providers and passes them, in that order, to the module's
 * createSpyApi.
 */
package ru.rt.video.app.analytic.di;

import dagger.internal.Preconditions;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.rt.video.app.analytic.api.ISpyApi;
import ru.rt.video.app.prefs.INetworkPrefs;

public final class AnalyticsApiModule_ProvideSpyApiFactory implements Factory<ISpyApi> {
    public final Provider<Gson> gsonProvider;
    public final Provider<OkHttpClient> okHttpClientProvider;
    public final Provider<INetworkPrefs> networkPrefsProvider;

    public final AnalyticsApiModule module;

    public AnalyticsApiModule_ProvideSpyApiFactory(AnalyticsApiModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<INetworkPrefs> networkPrefsProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.networkPrefsProvider = networkPrefsProvider;
    }

    @Override
    public ISpyApi get() {
        // The providers run left to right on every call; this factory holds no instance between
        // calls.
        ISpyApi spyApi = this.module.createSpyApi(this.gsonProvider.get(), this.okHttpClientProvider.get(), this.networkPrefsProvider.get());
        // A null API from the module fails fast with NullPointerException and this message.
        Preconditions.checkNotNull(spyApi, "Cannot return null from a non-@Nullable @Provides method");
        return spyApi;
    }
}
