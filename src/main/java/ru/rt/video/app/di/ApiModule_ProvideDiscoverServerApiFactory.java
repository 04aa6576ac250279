package ru.rt.video.app.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.rt.video.app.api.DiscoverServicesApi;

/**
 * Turns a Retrofit instance into a DiscoverServicesApi through
 * ApiModule.createDiscoverServicesApi. The Retrofit provider is asked on every get(), and this
 * factory keeps no result of its own.
 */
public final class ApiModule_ProvideDiscoverServerApiFactory implements Factory {
    public final ApiModule module;
    public final Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideDiscoverServerApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        DiscoverServicesApi result = module.createDiscoverServicesApi(retrofitProvider.get());
        // A null API object is rejected with NullPointerException.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
