package ru.rt.video.app.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.rt.video.app.api.IRemoteApi;

/**
 * Wraps a Retrofit into an IRemoteApi through ApiModule.createRemoteApi. The Retrofit is requested
 * again on every get(), since this factory keeps nothing.
 */
public final class ApiModule_ProvideRemoteApiFactory implements Factory {
    public final ApiModule module;
    public final Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideRemoteApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        IRemoteApi result = module.createRemoteApi(retrofitProvider.get());
        // A null API throws NullPointerException.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
